/*
 * Hands out the ImagePipeline held by Fresco through a lazily created singleton factory.
 */
package app.network;

import app.di.Preconditions;
import app.di.Provider;
import com.facebook.imagepipeline.core.ImagePipeline;

public final class SharedProviderFactory implements Provider {

    public static SharedProviderFactory getInstance() {

        return Holder.INSTANCE;
    }

    public static ImagePipeline provideShared() {

        return Preconditions.checkNotNull(NetworkModule.provideService()
        );
    }

    @Override
    public ImagePipeline get() {

        return provideShared();
    }

    private abstract static class Holder {

        /**
         * Created on first access to Holder, and the JVM's class initialization makes that happen
         * once, even with concurrent getInstance calls.
         */
        static final SharedProviderFactory INSTANCE = new SharedProviderFactory();
    }
}
