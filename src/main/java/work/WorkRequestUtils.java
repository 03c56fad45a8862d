/*
 * Helpers for WorkManager requests. They set network constraints on a request builder, set
 * exponential backoff, and turn exceptions from worker code into a retry or failure result.
 * Builders are changed in place and returned for chaining. runWorkCatching wraps a block so that
 * any Exception becomes the result chosen by toResult, which decides with ErrorLogger.isRetryable.
 */
package work;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.WorkRequest;

import errors.ErrorLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public abstract class WorkRequestUtils {

    /**
     * Replaces any constraints already on the builder, because a fresh Constraints object is built
     * on each call.
     */
    public static final <B extends WorkRequest.Builder<?, ?>> B applyNetworkConstraints(
            B builder,
            boolean isMandatory,
            Function1<? super Constraints.Builder, Unit> block
    ) {
        Intrinsics.checkNotNullParameter(builder, "<this>");

        // isMandatory true accepts any connected network. False waits for an unmetered one.
        NetworkType networkType = isMandatory ? NetworkType.CONNECTED : NetworkType.UNMETERED;

        Constraints.Builder constraintsBuilder = new Constraints.Builder()
                .setRequiredNetworkType(networkType)
                .setRequiresBatteryNotLow(false);

        // The block runs after the defaults are set, so it can override the network type or the
        // battery setting.
        if (block != null) {
            Function1<? super Constraints.Builder, Unit> callback = block;
            callback.invoke(constraintsBuilder);
        }

        Constraints constraints = constraintsBuilder.build();
        builder.setConstraints(constraints);

        return builder;
    }

    // Default-argument variant: bit 2 of the mask drops the block
    public static <B extends WorkRequest.Builder<?, ?>> B applyNetworkConstraints$default(
            B builder,
            boolean isMandatory,
            Function1 block,
            int mask,
            Object unused
    ) {
        // Example: mask 2 yields no block, while mask 0 passes the given block on. Other mask bits
        // have no effect.
        return applyNetworkConstraints(builder, isMandatory, (mask & 2) != 0 ? null : (Function1<? super Constraints.Builder, Unit>) block);
    }

    // Without a block (Kotlin callers leave the default out).
    public static final <B extends WorkRequest.Builder<?, ?>> B applyNetworkConstraints(B builder, boolean isMandatory) {
        return applyNetworkConstraints(builder, isMandatory, null);
    }

    // ***** Shorthand extension method for backoff *****
    public static final <B extends WorkRequest.Builder<?, ?>> B applyExponentialBackoff(
            B builder
    ) {
        // Overwrites any backoff criteria set earlier on this builder.
        Intrinsics.checkNotNullParameter(builder, "<this>");

        // 30s, 60s, 120s ...
        builder.setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                30L,
                TimeUnit.SECONDS
        );

        return builder;
    }

    // ***** Maps an exception to a worker result *****
    public static final ListenableWorker.Result toResult(
            Exception exception
    ) {
        Intrinsics.checkNotNullParameter(exception, "<this>");
        // Retryable exceptions make WorkManager run the work again after the backoff delay. Every
        // other exception ends the work as failed.
        if (ErrorLogger.isRetryable((Throwable)exception)) {
            ListenableWorker.Result retry = ListenableWorker.Result.retry();
            Intrinsics.checkNotNull(retry);
            return retry;
        }
        ListenableWorker.Result failure = ListenableWorker.Result.failure();
        Intrinsics.checkNotNull(failure);
        return failure;
    }


    /**
     * Executes the given work block and converts failures into Result.
     */
    public static final ListenableWorker.Result runWorkCatching(Function0<? extends ListenableWorker.Result> block) {
        Intrinsics.checkNotNullParameter(block, "work");
        try {
            // Only Exception is caught. Errors and other Throwables propagate to the caller.
            return block.invoke();
        } catch (Exception e) {
            return WorkRequestUtils.toResult(e);
        }
    }
}
