/*
 * A Gson adapter that reads Integer values leniently and writes them unchanged. An empty string,
 * the text "null", an element with no string form or text that is not an int all become 0.
 * Failures are logged as warnings.
 */
package com.example.nfc.base.http.gsondefault;

import com.example.nfc.base.util.Log.LogUtils;
import com.example.nfc.base.util.StringUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 *  功能描述：
 *  与DoubleDefault0Adapter 基本一致, null -> Integer
 *
 */

public class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // getAsString throws for elements such as a JSON object, and that exception is caught
        // below and returns 0.
        try {
            if(StringUtils.isEmpty(json.getAsString()) || json.getAsString().equals("null")){
                return 0;
            }
        } catch (Exception ignore) {
            LogUtils.w("IntegerDefault0Adapter",ignore.toString());
            return 0;
        }
        try {
            // For string values getAsInt uses Integer.parseInt, so "7" gives 7. "7.5" or
            // "3000000000", which is beyond int range, throw NumberFormatException and give 0.
            return json.getAsInt();
        } catch (NumberFormatException e) {
            LogUtils.w("IntegerDefault0Adapter",e.toString());
            return 0;
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
