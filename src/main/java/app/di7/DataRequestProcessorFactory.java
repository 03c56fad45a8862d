/*
 * Provider for DataRequestProcessor. Each get reads a RequestTracker, an ExecutorService for I/O
 * and a CallbackExecutor from its three providers, in that order, and has NetworkModule build the
 * processor.
 */
package app.di7;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import executors.CallbackExecutor;

import pe.c_2;
import pe.e_2;
import pe.f_2;

import app.requests.RequestTracker;

import java.util.concurrent.ExecutorService;

public final class DataRequestProcessorFactory implements c_2 {

    private final NetworkModule module;
    private final f_2 provider1;
    private final f_2 provider2;
    private final f_2 provider3;

    public DataRequestProcessorFactory(NetworkModule module, f_2 provider1, f_2 provider2, f_2 provider3) {
        this.module = module;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
    }

    public static DataRequestProcessorFactory create(NetworkModule module, f_2 provider1, f_2 provider2, f_2 provider3) {
        return new DataRequestProcessorFactory(module, provider1, provider2, provider3);
    }

    public static DataRequestProcessor provideDataRequestProcessor(NetworkModule module, RequestTracker dataRequestLifecycleManager, ExecutorService ioExecutor, CallbackExecutor callbackExecutor) {
        return (DataRequestProcessor) e_2.d(module.provideDataRequestProcessor(dataRequestLifecycleManager, ioExecutor, callbackExecutor));
    }

    @Override
    public DataRequestProcessor get() {
        // Provider order matters: provider1 must supply the tracker, provider2 the I/O executor
        // and provider3 the callback executor, or the casts fail.
        return provideDataRequestProcessor(this.module, (RequestTracker) this.provider1.get(), (ExecutorService) this.provider2.get(), (CallbackExecutor) this.provider3.get());
    }
}
