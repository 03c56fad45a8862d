package app.util;

import app.navigation.ScreenArguments;
import app.presenter.BasePresenter;

import kotlin.Lazy;
import kotlin.LazyKt;

import navigation.LaunchArgsHelper;

/**
 * Lazy reads of a presenter's screen arguments.
 */
public final class Lazies {
    private Lazies() {
    }

    /**
     * The arguments are read from the presenter's parameters on first use, not at construction.
     */
    public static <T extends ScreenArguments> Lazy<T> lazy(BasePresenter<?> presenter) {
        return LazyKt.lazy(() -> LaunchArgsHelper.<T>getArgs(presenter.requireArguments()));
    }
}
