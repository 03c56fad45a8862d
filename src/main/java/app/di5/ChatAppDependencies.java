/*
 * Declares what a Chat component must expose on top of DefaultComponent and ComponentProvider: an
 * OkHttpClient, a Retrofit converter factory, a Gson instance and several app-specific objects.
 * ChatNotificationComponent extends it, and the ChatCacheComponent builder takes it as input, so
 * one graph can feed another.
 */
package app.di5;

import okhttp3.OkHttpClient;

import app.di2.DefaultComponent;
import app.network2.HttpClientFactory;
import app.serialization3.ConverterFactory;
import app.chat.api.ProfileComponentImpl;
import component.ComponentProvider;
import crypto.CryptoCipher;
import device.DeviceRegistrar;

import retrofit2.Converter;

public abstract interface ChatAppDependencies extends DefaultComponent, ComponentProvider {

    public DeviceRegistrar getCacheStore();

    public ProfileComponentImpl getUserSession();

    public CryptoCipher getEventBus();

    public OkHttpClient getCoroutineScope();

    public Converter.Factory getWorkerFactory();

    public HttpClientFactory getSyncScheduler2();

    public ConverterFactory getRealtimeConfig();

    public com.google.gson.Gson getGson();
}
