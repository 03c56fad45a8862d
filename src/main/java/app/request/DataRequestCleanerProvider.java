/*
 * Creates a DataRequestCleaner from two f_2 suppliers behind the c_2 interface. Each get() reads
 * both suppliers and builds a new cleaner, so repeated calls yield separate instances.
 */
package app.request;

import app.requests.RequestTracker;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import pe.c_2;
import pe.f_2;

public final class DataRequestCleanerProvider implements c_2 {
    private final f_2 processorProvider;
    private final f_2 lifecycleProvider;

    public DataRequestCleanerProvider(f_2 processorProvider, f_2 lifecycleProvider) {
        this.processorProvider = processorProvider;
        this.lifecycleProvider = lifecycleProvider;
    }

    public static DataRequestCleanerProvider create(f_2 processorProvider, f_2 lifecycleProvider) {
        return new DataRequestCleanerProvider(processorProvider, lifecycleProvider);
    }

    public static DataRequestCleaner createCleaner(DataRequestProcessor dataRequestProcessor, RequestTracker requestTracker) {
        return new DataRequestCleaner(dataRequestProcessor, requestTracker);
    }

    @Override
    public DataRequestCleaner get() {
        // The first supplier must yield a DataRequestProcessor and the second a RequestTracker;
        // anything else fails the cast with ClassCastException.
        return createCleaner((DataRequestProcessor) processorProvider.get(), (RequestTracker) lifecycleProvider.get());
    }
}
