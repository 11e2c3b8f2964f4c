/*
 * Reads a filter operand as numbers. A JSON array becomes a list of Doubles, a bare string yields
 * null, and any other object is parsed from its string form as a single Double. getValue simply
 * returns compute's result.
 */
package app.filter.value;

import app.core.JsonArrays;
import app.filter.error.ValueCastException;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

public final class NumberArrayValue implements Value, Comparable
{
    public final Object value;
    
    public NumberArrayValue(final Object value) {
        this.value = value;
    }
    
    @Override
    public final Object getValue() {
        return this.compute();
    }
    
    @Override
    public final Object compute() {
        final Object value = this.value;
        // A string operand is not parsed, so "5" gives null and not 5.0.
        if (value instanceof String) {
            return null;
        }
        if (value instanceof JSONArray) {
            final ArrayList list = new ArrayList();
            final Iterator iterator = JsonArrays.elementsOf((JSONArray)value).iterator();
            while (iterator.hasNext()) {
                final Object next = iterator.next();
                // Null elements are skipped, so [1, null, 2] gives [1.0, 2.0].
                if (next == null) {
                    continue;
                }
                // One string element makes the whole array fail, even a numeric one such as "4".
                if (next instanceof String) {
                    throw new ValueCastException("String values not allowed");
                }
                list.add(Double.parseDouble(next.toString()));
            }
            return list;
        }
        // Numbers pass through toString, so an Integer 7 becomes 7.0.
        return Double.parseDouble(value.toString());
    }
    
    /**
     * Always -1. An argument that is not a NumberArrayValue throws ClassCastException at the cast.
     */
    @Override
    public final int compareTo(final Object o) {
        final NumberArrayValue numberArrayValue = (NumberArrayValue)o;
        return -1;
    }
}
