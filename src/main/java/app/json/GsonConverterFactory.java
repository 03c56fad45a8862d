/*
 * Creates value converters that all parse with the one Gson instance given at construction. Each
 * createConverter call returns a new converter bound to the requested type.
 */
package app.json;

import com.google.gson.Gson;

import app.serialization3.ConverterFactory;
import app.serialization3.ValueConverter;

import java.lang.reflect.Type;

public class GsonConverterFactory implements ConverterFactory {
    private final Gson gson;

    GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public ValueConverter createConverter(Type valueType) {
        return new GsonResponseConverter(gson, valueType);
    }
}
