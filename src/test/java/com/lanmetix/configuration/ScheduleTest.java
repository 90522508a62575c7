/*
 * Tests how Schedule.parse turns a JSON array of objects with dateStart and dateEnd strings into
 * Schedule instances holding Date values. Each test builds the JSON through the parse helper, then
 * checks epoch milliseconds, null fields or list size.
 */
package com.lanmetix.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.List;
import java.util.Locale;

import javax.json.Json;
import javax.json.JsonArray;

import org.junit.Test;

public class ScheduleTest {
    /**
     * At the +0100 offset, 08:30 is 07:30 UTC, and START_MILLIS holds that instant.
     */
    private static final String START = "'dateStart': '2026-03-02T08:30:00+0100'";
    private static final long START_MILLIS = 1772436600000L;

    private static List<Schedule> parse(String json) {
        // Swapping single quotes for double quotes lets the JSON be written inside Java strings
        // without escapes, but any apostrophe in a value would change too.
        JsonArray array = Json.createReader(new StringReader(json.replace('\'', '"'))).readArray();
        return Schedule.parse(array);
    }

    @Test
    public void parsesEachScheduleWithItsOffset() {
        List<Schedule> schedules = parse("[{" + START + ", 'dateEnd': '2026-03-02T17:00:00+0100'},"
                + "{'dateStart': '2026-07-10T09:15:00-0500', 'dateEnd': '2026-07-10T18:45:30-0500'}]");
        assertEquals(2, schedules.size());
        assertEquals(START_MILLIS, schedules.get(0).dateStart.getTime());
        assertEquals(1772467200000L, schedules.get(0).dateEnd.getTime());
        assertEquals(1783692900000L, schedules.get(1).dateStart.getTime());
        assertEquals(1783727130000L, schedules.get(1).dateEnd.getTime());
    }

    @Test
    public void parsesServerDatesWhateverTheDefaultLocale() {
        Locale locale = Locale.getDefault();
        // The default locale is global to the JVM, and th_TH gives a Buddhist-calendar default, so
        // a year read through default settings would come out shifted. The finally block restores
        // the locale so other tests are unaffected.
        Locale.setDefault(new Locale("th", "TH"));
        try {
            assertEquals(START_MILLIS, parse("[{" + START + "}]").get(0).dateStart.getTime());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void nullGivesNullAndEmptyGivesEmpty() {
        // A null array gives null, not an empty list.
        assertNull(Schedule.parse(null));
        assertTrue(parse("[]").isEmpty());
    }

    @Test
    public void missingOrNullDateStaysNull() {
        List<Schedule> schedules = parse("[{" + START + "}, {" + START + ", 'dateEnd': null}]");
        assertEquals(2, schedules.size());
        for (Schedule schedule : schedules) {
            assertEquals(START_MILLIS, schedule.dateStart.getTime());
            assertNull(schedule.dateEnd);
        }
    }

    @Test
    public void badEntryKeepsSchedulesBeforeIt() {
        // Parsing stops at the bad entry: the schedule before it is kept, and the empty object
        // after it is never added.
        List<Schedule> schedules = parse("[{" + START + "}, {'dateStart': 'not a date'}, {}]");
        assertEquals(1, schedules.size());
        assertEquals(START_MILLIS, schedules.get(0).dateStart.getTime());
    }
}
