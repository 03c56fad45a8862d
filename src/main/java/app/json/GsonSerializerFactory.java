/*
 * Injection factory that builds a new GsonSerializer on each get call from the Gson its provider
 * returns. newInstance builds one directly from a Gson the caller already holds.
 */
package app.json;

import com.google.gson.Gson;

import inject.InstanceFactory;
import inject.ObjectProvider;

public final class GsonSerializerFactory
        implements InstanceFactory {
    private final ObjectProvider gson;

    public GsonSerializerFactory(ObjectProvider gson) {
        this.gson = gson;
    }

    public static GsonSerializerFactory create(ObjectProvider gson) {
        return new GsonSerializerFactory(gson);
    }

    public static GsonSerializer newInstance(Gson gson) {
        return new GsonSerializer(gson);
    }

    @Override
    public GsonSerializer get() {
        // The provider is asked again on every call, so whether serializers share a Gson depends
        // on what the provider returns.
        return newInstance((Gson) gson.get());
    }
}
