/*
 * Deserializes a value with a fresh Gson that has no registered adapters, so parsing typeOfT does
 * not call this deserializer again.
 */
package network;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ListDeserializer<T> implements JsonDeserializer<T> {

    @Override
    public T deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        return new Gson().fromJson(json.c(), typeOfT);
    }
}
