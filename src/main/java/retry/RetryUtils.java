package retry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import qe.d_2;
import qe.g_2;

import ve.e_2;
import ve.f_2;

public abstract class RetryUtils
{

    /**
     * The input is copied first, so the batches are views over the copy and not over the caller's
     * collection.
     */
    public static List batchProcess( Collection collection, int limit, BatchProcessor batchProcessor )
    {
        LinkedList linkedList = new LinkedList( collection );

        int batchSize = limit;
        int size = linkedList.size();
        // Example: with size 5 and limit 2, ceil(2.5) gives 3 batches: [0,2), [2,4) and [4,5). An
        // empty collection gives an empty result.
        int batchCount = (int) Math.ceil( size / (double) batchSize );

        ArrayList result = new ArrayList();

        int start = 0;
        for( int batchIndex = 0; batchIndex < batchCount; batchIndex++ )
        {
            int endExclusive = start + batchSize;
            // The last batch is cut at size, so it may be shorter than limit.
            int end = Math.min( endExclusive, size );
            List batch = linkedList.subList( start, end );

            d_2 processed = batchProcessor.process( batch );

            result.add( processed );

            start = start + limit;
        }

        return result;
    }

    public static f_2 fixedDelayRetry( int attempts, long delayMillis )
    {
        return new FixedDelayRetry( attempts, delayMillis );
    }

    /**
     * use for asynchronous work execution
     * result is delivered onMain
     */
    public static void subscribeBackground( Callable callable, e_2 consumer, e_2 consumer2 )
    {
        subscribe( Me.a_2.a(), callable, consumer, consumer2 );
    }

    /**
     * use for asynchronous work execution
     * result is delivered onMain
     */
    public static void subscribe( qe.f_2 scheduler, Callable callable, e_2 consumer, e_2 consumer2 )
    {
        g_2 source = g_2.h( callable );
        g_2 subscribedOn = source.q( scheduler );

        qe.f_2 mainThread = se.a_2.a();
        g_2 observedOn = subscribedOn.m( mainThread );

        // With no second consumer, only the first one is passed.
        if( consumer2 != null )
        {
            observedOn.o( consumer, consumer2 );
            return;
        }
        observedOn.n( consumer );
    }

    public interface BatchProcessor
    {
        d_2 process( List list );
    }

}
