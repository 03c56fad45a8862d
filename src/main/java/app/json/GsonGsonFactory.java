/*
 * Injection factory that, on each get call, takes a Gson from its provider and wraps it in a new
 * GsonConverterFactory.
 */
package app.json;

import com.google.gson.Gson;

import inject.InstanceFactory;
import inject.ObjectProvider;

public final class GsonGsonFactory implements InstanceFactory {
    private final ObjectProvider gson;

    public GsonGsonFactory(ObjectProvider gson) {
        this.gson = gson;
    }

    public static GsonGsonFactory create(ObjectProvider gson) {
        return new GsonGsonFactory(gson);
    }

    public static GsonConverterFactory newInstance(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    @Override
    public GsonConverterFactory get() {
        // The cast assumes the provider yields a Gson; any other object fails here with
        // ClassCastException.
        return newInstance((Gson) gson.get());
    }
}
