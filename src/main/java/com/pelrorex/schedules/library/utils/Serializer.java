/*
 * Holds one lazily built Gson that writes Joda LocalDate values through LocalDateSerializer and
 * DateTime values as ISO text. It reads DateTime text back into the zone from Utils.getTimeZone().
 * Callers reach it through get() and then getGson(), and every other type uses Gson's default
 * field mapping.
 */
package com.pelrorex.schedules.library.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.pelrorex.schedules.library.model.serializer.LocalDateSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * The app's one Gson. JSON keys are the model's field names as they stand.
 */
public class Serializer {
    private static Serializer instance;
    private final Gson gson;

    /**
     * The method is synchronized so two first callers cannot each build an instance; later calls
     * only return the stored one.
     */
    public static synchronized Serializer get() {
        if (instance == null) {
            instance = new Serializer();
        }
        return instance;
    }

    private Serializer() {
        gson = new GsonBuilder()
                .registerTypeAdapter(LocalDate.class, new LocalDateSerializer())
                .registerTypeAdapter(DateTime.class, new DateTimeSerializer())
                .create();
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * ISO-8601 text, read into the app's time zone the way stored game starts are.
     */
    private static class DateTimeSerializer implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

        @Override
        public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }

        @Override
        public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The parsed instant is kept but put in the app zone, so a value written with a Z
            // offset reads back as an equal instant with that zone's offset.
            return new DateTime(json.getAsString(), Utils.getTimeZone());
        }
    }
}
