package app.serialization;

import com.google.gson.Gson;

import app.serialization3.Serializer;

/**
 * Writes objects as JSON with the given Gson.
 */
public final class GsonSerializer implements Serializer {
    private final Gson gson;

    public GsonSerializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public String serialize(Object obj, Class type) {
        return gson.toJson(obj, type);
    }
}
