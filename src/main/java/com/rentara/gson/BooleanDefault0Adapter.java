/*
 * Gson adapter for booleans sent as 0/1 values: "0", empty text and the text "null" become false,
 * "1" becomes true, and anything else falls through to Gson's own boolean reading.
 */
package com.rentara.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class BooleanDefault0Adapter implements JsonSerializer<Boolean>, JsonDeserializer<Boolean>
{
	@Override
	public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
	{
		try
		{
			// getAsString throws for elements that are not plain values, such as JSON null, and
			// the catch below lets those reach getAsBoolean.
			if ("0".equals(json.getAsString()) || json.getAsString().equals("") || json.getAsString().equals("null"))
			{
				return false;
			}
			else if ("1".equals(json.getAsString()))
			{
				return true;
			}
		}
		catch (Exception e)
		{
			// not a plain string value, fall back to the default boolean parsing
		}

		try
		{
			return json.getAsBoolean();
		}
		catch (NumberFormatException e)
		{
			throw new JsonSyntaxException(e);
		}
	}

	@Override
	public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context)
	{
		// Writes a real JSON true or false, not 0 or 1.
		return new JsonPrimitive(src);
	}
}
