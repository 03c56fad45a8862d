package flows;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;

/**
 * Starts the Rx streams the list presenters render through.
 */
public final class Flow {
    private Flow() {
    }

    /** Emits the items of the list in order. */
    public static Observable fromList(List list) {
        return Observable.fromIterable(list);
    }

    /** Emits the one value the callable returns, computed when subscribed. */
    public static <T> Single<T> fromCallable(Callable<T> callable) {
        return Single.fromCallable(callable);
    }

    /** Emits the items of all batches as they arrive (the batches run side by side). */
    public static Observable fromBatches(List<? extends ObservableSource> batches) {
        return Observable.merge((Iterable) batches);
    }
}
