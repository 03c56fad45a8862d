/*
 * Writes an object as JSON through Gson, choosing the adapter from the given class rather than the
 * object's runtime type.
 */
package app.json;

import com.google.gson.Gson;

import app.serialization3.Serializer;

public class GsonSerializer implements Serializer {
    private final Gson gson;

    GsonSerializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public String serialize(Object data, Class type) {
        return gson.toJson(data, type);
    }
}
