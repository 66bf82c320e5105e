/*
 * A Gson adapter that reads Double values leniently and writes them unchanged. An empty string,
 * the text "null", an element with no string form or unparsable text all become 0.0. Parse
 * failures are logged as warnings.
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
 *  功能描述：null -> Double
 *  通过TypeAdapter增加对double类型的兼容处理,通过这个类，Gson解析数字时 null 会自动转换为0。
 */

public class DoubleDefault0Adapter implements JsonSerializer<Double>, JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // getAsString throws for elements with no single string form, such as a JSON object, and
        // the catch turns that into 0.0.
        try {
            if(StringUtils.isEmpty(json.getAsString()) || json.getAsString().equals("null")){
                return 0.00D;
            }
        } catch (Exception ignore) {
            LogUtils.w("DoubleDefault0Adapter",ignore.toString());
            return 0.00D;
        }
        try {
            // Examples: "12.5" yields 12.5, while "abc" throws NumberFormatException, which the
            // catch below turns into 0.0.
            return json.getAsDouble();
        } catch (NumberFormatException e) {
            LogUtils.w("DoubleDefault0Adapter",e.toString());
            return 0.00D;
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
