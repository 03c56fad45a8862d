/*
 * Relays a secondary processor's outcomes to handler functions set from outside, adding this
 * registration's processor id and settings to each call. The handler fields are volatile so a
 * callback thread sees the latest setter call; with no handler set, an outcome is dropped.
 */
package ui.processor;

import app.processing.Processor;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Listens to a secondary processor of a chain and hands its outcome to the chain's handlers
 * (set by SecondaryProcessorDelegate.setCallback, null while no callback is set).
 */
public final class DelegateListener implements Processor.Listener {
    private final String processorId;
    private final ProcessorSettings settings;
    private volatile Function3 processedHandler;
    private volatile Function4 errorHandler;

    DelegateListener(String processorId, ProcessorSettings settings) {
        this.processorId = processorId;
        this.settings = settings;
    }

    public void setProcessedHandler(Function3 processedHandler) {
        this.processedHandler = processedHandler;
    }

    public void setErrorHandler(Function4 errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void onSuccess(long id, Object result) {
        // Read once into a local so a handler cleared by another thread after the null check
        // cannot be invoked as null; the result object itself is not passed on.
        Function3 handler = processedHandler;
        if (handler != null) {
            handler.invoke(processorId, settings, id);
        }
    }

    @Override
    public void onError(long id, Throwable throwable) {
        Function4 handler = errorHandler;
        if (handler != null) {
            handler.invoke(processorId, settings, id, throwable);
        }
    }
}
