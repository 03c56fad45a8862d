package app.json;

import com.google.gson.Gson;

import http.HttpBody;

import app.serialization3.ValueConverter;

import java.lang.reflect.Type;

/**
 * Parses JSON into the type fixed at construction. A body is read fully into text before parsing.
 */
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
    public Object fromElement(HttpBody element) {
        return fromString(element.readText());
    }
}
