package app.di5;

import Lg.z_2;

import app.di2.DefaultComponent;
import app.network2.HttpClientFactory;
import app.serialization3.ConverterFactory;
import app.chat.api.ProfileComponentImpl;
import component.ComponentProvider;
import crypto.CryptoCipher;
import device.CacheStore;

import th.k_2;

/**
 * In ChatComponentFactory every getter here returns a DoubleCheck-memoized value, so repeated
 * calls on one component yield the same object.
 */
public abstract interface ChatAppDependencies extends DefaultComponent, ComponentProvider {

    public CacheStore getCacheStore();

    public ProfileComponentImpl getUserSession();

    public CryptoCipher getEventBus();

    public z_2 getCoroutineScope();

    public k_2.a_2 getWorkerFactory();

    public HttpClientFactory getSyncScheduler2();

    public ConverterFactory getRealtimeConfig();

    public com.google.gson.f_2 getGson();
}
