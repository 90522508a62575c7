/*
 * Converts a JSON array of schedule objects into Schedule instances, each holding an optional
 * start and end date. parse builds one Schedule per element through the constructor, which reads
 * both dates with fetchDate. A failure on any element stops the loop, and parse then returns the
 * entries built before it.
 */
package com.lanmetix.configuration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.json.JsonArray;
import javax.json.JsonException;
import javax.json.JsonObject;

public class Schedule {
    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    public Date dateStart;
    public Date dateEnd;

    public static List<Schedule> parse(JsonArray schedulesJSON) {
        // Stays null for null input, so callers can tell "no array" apart from an empty array.
        List<Schedule> schedules = null;

        if (schedulesJSON != null) {
            try {
                schedules = new ArrayList<>();

                for (int i = 0; i < schedulesJSON.size(); i++) {
                    JsonObject scheduleJSON = schedulesJSON.getJsonObject(i);
                    schedules.add(new Schedule(scheduleJSON));
                }
            } catch (Exception e) {
                // The list is already assigned here, so it keeps only the elements parsed before
                // the failing one.
                System.out.println("Can't parse schedules");
            }
        }

        return schedules;
    }

    private static Date fetchDate(JsonObject scheduleJSON, String key) throws ParseException, JsonException {
        // A missing key and an explicit JSON null both give a null date rather than an error.
        if (scheduleJSON.containsKey(key) && !scheduleJSON.isNull(key)) {
            try {
                // The Z pattern letter expects a numeric zone offset such as +0000.
                return new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(scheduleJSON.getString(key));
            } catch (ParseException | JsonException exception) {
                exception.printStackTrace();
                // Rethrown after logging so the enclosing parse loop stops.
                throw exception;
            }
        }

        return null;
    }

    Schedule(JsonObject scheduleJSON) throws ParseException, JsonException {
        this.dateStart = fetchDate(scheduleJSON, "dateStart");
        this.dateEnd = fetchDate(scheduleJSON, "dateEnd");
    }

}
