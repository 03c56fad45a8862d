package messageactions;

/**
 * The screen presenter as the message list's row listener. The screen's graph gets it through a
 * supplier, because the graph is built before the presenter exists.
 */
public interface PresenterProvider extends MessageActionListener {
}
