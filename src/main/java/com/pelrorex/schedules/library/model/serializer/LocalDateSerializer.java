/*
 * Converts Joda LocalDate values to and from JSON strings for Gson. Serialization prints the ISO
 * year-month-day form, and deserialization parses the element's text with LocalDate's string
 * constructor. On any failure, such as a non-string element or unparseable text, the error is
 * logged and the current date is returned instead of throwing.
 */
package com.pelrorex.schedules.library.model.serializer;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class LocalDateSerializer implements JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {

    private static final String TAG = "LocalDateSerializer";

    @Override
    public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
        // ISODateTimeFormat.date() prints the four-digit year, month and day separated by dashes.
        DateTimeFormatter fmt = ISODateTimeFormat.date();
        return new JsonPrimitive(fmt.print(src));
    }

    @Override
    public LocalDate deserialize(final JsonElement json, Type typeOfT,
                                 JsonDeserializationContext context) throws JsonParseException {
        LocalDate date;
        try {
            final String dateString = json.getAsString();
            date = (dateString == null) ? null : new LocalDate(dateString);
        } catch (Exception e) {
            Log.e(TAG, "deserialize", e);
            date = new LocalDate();
        }
        return date;
    }

}
