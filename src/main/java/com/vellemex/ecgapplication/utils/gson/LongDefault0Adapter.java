package com.vellemex.ecgapplication.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Reads long values that may arrive as "" or "null" strings as 0; anything else is parsed as a
 * number (a numeric string included).
 */
public class LongDefault0Adapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // A non-primitive element makes getAsString throw, and that case falls through to the
            // numeric parse.
            if (json.getAsString().equals("") || json.getAsString().equals("null")) {
                return (long) 0;
            }
        } catch (Exception ignore) {
            // not a plain value, parsed below
        }
        try {
            // A numeric string parses. Other text becomes a JsonSyntaxException, so Gson reports a
            // syntax error.
            return json.getAsLong();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
