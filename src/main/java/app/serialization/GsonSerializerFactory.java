package app.serialization;

import inject.ObjectProvider;

import pe.c_2;

public final class GsonSerializerFactory implements c_2 {
  private final ObjectProvider provider;

  public GsonSerializerFactory(ObjectProvider provider) {
    this.provider = provider;
  }

  /**
   * Builds a new GsonSerializer on each call. The provider must return a com.google.gson.Gson, or
   * the cast throws.
   */
  @Override
  public GsonSerializer get() {
    return fromGson((com.google.gson.Gson) this.provider.get());
  }

  public static GsonSerializerFactory create(ObjectProvider provider) {
    return new GsonSerializerFactory(provider);
  }

  public static GsonSerializer fromGson(com.google.gson.Gson gson) {
    return new GsonSerializer(gson);
  }
}
