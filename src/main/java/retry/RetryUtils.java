/*
 * Helpers for RxJava work. batchProcess splits a collection into consecutive batches of a fixed
 * size and collects what a BatchProcessor returns for each batch. fixedDelayRetry builds a
 * FixedDelayRetry. subscribe runs a callable on a given scheduler and delivers the result on the
 * Android main thread.
 */
package retry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public abstract class RetryUtils
{

    public static List batchProcess( Collection collection, int limit, BatchProcessor batchProcessor )
    {
        LinkedList linkedList = new LinkedList( collection );

        int batchSize = limit;
        int size = linkedList.size();
        // Rounds up so a short final batch is kept: 25 items with limit 10 gives 3 batches of 10,
        // 10 and 5, and an empty collection gives 0 batches and an empty list.
        int batchCount = (int) Math.ceil( size / (double) batchSize );

        ArrayList result = new ArrayList();

        int start = 0;
        for( int batchIndex = 0; batchIndex < batchCount; batchIndex++ )
        {
            int endExclusive = start + batchSize;
            // Capping the end at size keeps the last batch inside the list: the third batch of 25
            // items with limit 10 is subList(20, 25).
            int end = Math.min( endExclusive, size );
            // The batch is a view of the local LinkedList copy, so the caller's collection is
            // never touched.
            List batch = linkedList.subList( start, end );

            // process runs synchronously, once per batch and in order; the returned sources are
            // collected here but not subscribed.
            ObservableSource processed = batchProcessor.process( batch );

            result.add( processed );

            start = start + limit;
        }

        return result;
    }

    public static Function fixedDelayRetry( int attempts, long delayMillis )
    {
        return new FixedDelayRetry( attempts, delayMillis );
    }

    /**
     * use for asynchronous work execution
     * result is delivered onMain
     */
    public static void subscribeBackground( Callable callable, Consumer consumer, Consumer consumer2 )
    {
        // The callable's work runs on the computation scheduler.
        subscribe( io.reactivex.rxjava3.schedulers.Schedulers.computation(), callable, consumer, consumer2 );
    }

    /**
     * use for asynchronous work execution
     * result is delivered onMain
     */
    public static void subscribe( io.reactivex.rxjava3.core.Scheduler scheduler, Callable callable, Consumer consumer, Consumer consumer2 )
    {
        Single source = Single.fromCallable( callable );
        Single subscribedOn = source.subscribeOn( scheduler );

        io.reactivex.rxjava3.core.Scheduler mainThread = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
        Single observedOn = subscribedOn.observeOn( mainThread );

        // Without an error consumer the one-argument subscribe is used, so an error from the
        // callable goes to RxJava's global error handler and not to a callback.
        if( consumer2 != null )
        {
            observedOn.subscribe( consumer, consumer2 );
            return;
        }
        observedOn.subscribe( consumer );
    }

    /**
     * Gets one batch as a sublist view and returns the source to collect for it.
     */
    public interface BatchProcessor
    {
        ObservableSource process( List list );
    }

}
