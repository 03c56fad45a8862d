package chat.starred;

/**
 * Marks a messages interactor that also follows the starred state of the messages it shows.
 */
public interface StarredListener {
}
