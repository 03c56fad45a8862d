/*
 * Presents HttpModule's Gson as a provider through one shared factory without state, whose get()
 * calls the static provideGson.
 */
package app.di7;

import com.google.gson.Gson;

import pe.c_2;
import pe.e_2;

/**
 * Each get() builds the app's Gson through HttpModule.provideGson.
 */
public final class GsonFactory implements c_2 {

    private static final GsonFactory INSTANCE = new GsonFactory();

    public static GsonFactory create() {
        return INSTANCE;
    }

    public static Gson provideGson() {
        return (Gson) e_2.d(HttpModule.INSTANCE.provideGson());
    }

    @Override
    public Gson get() {
        return provideGson();
    }
}
