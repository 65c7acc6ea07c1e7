/*
 * Turns a response into one value of typeOfT, whether it arrives as a single element or as an
 * array. Parsing uses a fresh Gson without custom adapters, so it does not reenter this
 * deserializer.
 */
package network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class SingleItemDeserializer<T> implements JsonDeserializer<T> {

    @Override
    public T deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        if (json instanceof JsonArray) { // an array response is reduced to its first element
            return new Gson().fromJson(json.c().get(0).d(), typeOfT);
        }
        return new Gson().fromJson(json.d(), typeOfT);

    }
}
