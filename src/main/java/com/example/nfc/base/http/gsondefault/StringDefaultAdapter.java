/*
 * A Gson adapter for String values that falls back to "" when the element has no string form, and
 * otherwise returns the element's text. Writing wraps the value unchanged.
 */
package com.example.nfc.base.http.gsondefault;

import com.example.nfc.base.util.Log.LogUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 *  功能描述：null -> ""
 */
public class StringDefaultAdapter implements JsonSerializer<String>, JsonDeserializer<String> {
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        try {
            // getAsString on a JSON object throws instead of returning null, so the catch below
            // supplies "" for such elements and logs the exception.
            if (json.getAsString() == null) {
                return "";
            }
        } catch (Exception ignore) {
            LogUtils.w("StringDefaultAdapter",ignore.toString());
            return "";
        }
        try {
            // Numbers and booleans come back as their text, so the JSON value true gives "true".
            return json.getAsString();
        } catch (NumberFormatException e) {
            LogUtils.w("StringDefaultAdapter",e.toString());
            return "";
        }
    }

    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
