package mvp;

/**
 * The presenter side of a screen contract: what the screen asks of its presenter.
 */
public interface MvpView extends Presenter {
}
