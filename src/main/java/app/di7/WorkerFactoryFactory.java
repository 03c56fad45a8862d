/*
 * Supplies Retrofit's converter factory. The factory keeps a Gson provider, and each get() reads
 * the Gson from it and passes it through the static provideRetrofitAdapter to HttpModule.INSTANCE.
 */
package app.di7;

import com.google.gson.Gson;

import pe.c_2;
import pe.e_2;
import pe.f_2;

/**
 * Each get() builds Retrofit's Gson converter factory on the provided Gson (HttpModule.provideRetrofitAdapter).
 */
public final class WorkerFactoryFactory implements c_2 {

    private final f_2 provider;

    public WorkerFactoryFactory(f_2 provider) {
        this.provider = provider;
    }

    public static WorkerFactoryFactory create(f_2 provider) {
        return new WorkerFactoryFactory(provider);
    }

    public static retrofit2.Converter.Factory provideRetrofitAdapter(Gson gson) {
        return (retrofit2.Converter.Factory) e_2.d(HttpModule.INSTANCE.provideRetrofitAdapter(gson));
    }

    @Override
    public retrofit2.Converter.Factory get() {
        // The Gson is fetched from the provider at each call and not kept by this factory.
        return provideRetrofitAdapter((Gson) this.provider.get());
    }
}
