/*
 * Turns JSON text or an OkHttp response body into an object of the type fixed at construction,
 * using Gson.
 */
package app.json;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import app.serialization3.ValueConverter;

import java.lang.reflect.Type;

class GsonResponseConverter implements ValueConverter {
    private final Gson gson;
    private final Type type;

    GsonResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public Object fromString(String str) {
        return gson.fromJson(str, type);
    }

    @Override
    public Object fromElement(ResponseBody element) {
        try {
            // The body is read whole into a string so both entry points share one parse path. An
            // IOException from reading is rethrown wrapped in UncheckedIOException.
            return fromString(element.string());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
