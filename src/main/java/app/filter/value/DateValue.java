/*
 * Turns a filter operand into an epoch-millisecond Double for date comparisons. An absolute
 * operand is parsed as a date string in the configured zone, or in UTC when none is set. A
 * relative operand is read as a whole number of days counted forward or back from today's
 * midnight. getValue picks between these by type and then applies direction, while compute, which
 * the inherited compareTo calls on this side, always takes the absolute path.
 */
package app.filter.value;

import app.date.DateParser;
import app.filter.error.ValueCastException;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoField;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class DateValue extends NumberValue
{
    /**
     * Chooses how getValue reads the operand: "absolute" parses a date, "relative_future" and
     * "relative_past" read a day count, and any other text yields null.
     */
    public final String type;
    
    /**
     * When "after", getValue adds one whole day (86,400,000 ms) to a non-null result; any other
     * text leaves the result unchanged.
     */
    public final String direction;
    
    /**
     * May be null: compute then uses UTC, the relative path in getValue uses the device zone, and
     * getTimeZone replaces it with UTC.
     */
    public TimeZone timeZone;
    
    /**
     * Starts false; once set, both compute and getValue move their base date one calendar day
     * later.
     */
    public boolean addOneDay;
    
    public DateValue(final Object o, final String type, final String direction, final TimeZone timeZone) {
        super(o);
        this.addOneDay = false;
        this.type = type;
        this.direction = direction;
        this.timeZone = timeZone;
    }
    
    @Override
    public final Double compute() {
        if (this.value == null) {
            return null;
        }
        final TimeZone timeZone = TimeZone.getTimeZone("UTC");
        final TimeZone timeZone2 = this.timeZone;
        final TimeZone zone = (timeZone2 != null) ? timeZone2 : timeZone;
        Date date;
        // When DateParser cannot read the string it returns null, and that becomes a
        // ValueCastException instead of a null result.
        if ((date = DateParser.parse(this.value.toString(), zone)) == null) {
            throw new ValueCastException("Could not cast datetime");
        }
        if (this.addOneDay) {
            // Field 5 is Calendar.DATE, so this adds one calendar day, using a Calendar in the
            // device zone rather than the parse zone.
            final Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            instance.add(5, 1);
            date = instance.getTime();
        }
        return (double)date.getTime();
    }
    
    @Override
    public final Double getValue() {
        final String type = this.type;
        Double n;
        if (type.equals("absolute")) {
            n = this.compute();
        }
        else {
            final Calendar instance = Calendar.getInstance();
            if (this.timeZone != null) {
                instance.setTimeZone(this.timeZone);
            }
            // Fields 11 to 14 are hour of day, minute, second and millisecond, so the base becomes
            // today's midnight in the chosen zone.
            instance.set(11, 0);
            instance.set(12, 0);
            instance.set(13, 0);
            instance.set(14, 0);
            if (this.addOneDay) {
                instance.add(6, 1);
            }
            final long timeInMillis = instance.getTimeInMillis();
            // The operand must be an integer string; "1.5" makes parseLong throw. Example: "3"
            // with relative_past and midnight at T gives T − 259,200,000, and with "after" that
            // becomes T − 172,800,000.
            final long n2 = Long.parseLong(this.value.toString()) * 86400000L;
            if (!type.equals("relative_future")) {
                if (type.equals("relative_past")) {
                    n = (double)(timeInMillis - n2);
                }
                else {
                    n = null;
                }
            }
            else {
                n = (double)(timeInMillis + n2);
            }
        }
        return (this.direction.equals("after") && n != null) ? Double.valueOf(n + TimeUnit.DAYS.toMillis(1L)) : n;
    }
    
    public Object evaluateJson() throws JSONException {
        System.out.println("This is overridden by the child classes");
        return null;
    }
    
    public Object evaluatePlain() {
        System.out.println("This is overridden by the child classes");
        return null;
    }
    
    /**
     * Parses with a null zone, so the zone choice is left to DateParser, then shows that instant
     * in the device zone.
     */
    public Object toLocalDateTime() {
        return LocalDateTime.ofInstant(DateParser.parse(this.value.toString(), (TimeZone)null).toInstant(), ZoneId.systemDefault());
    }
    
    public final TimeZone getTimeZone() {
        if (this.timeZone == null) {
            this.timeZone = TimeZone.getTimeZone("UTC");
        }
        return this.timeZone;
    }
    
    public final LocalDateTime applyZoneOffset(final LocalDateTime localDateTime) {
        // Adds the zone's offset at the current moment, not at the value's date; a +05:30 zone
        // adds 19,800,000 ms.
        return localDateTime.plus(TimeUnit.MILLISECONDS.toMillis(this.getTimeZone().getOffset(System.currentTimeMillis())), ChronoField.MILLI_OF_DAY.getBaseUnit());
    }
}
