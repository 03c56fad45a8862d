package app.base;

/**
 * Base of the view contracts an activity offers its presenter; the contracts that extend it add
 * their own members.
 */
public interface BaseView {
}
