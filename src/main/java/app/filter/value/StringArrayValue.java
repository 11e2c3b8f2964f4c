/*
 * Reads a filter operand as text for matching. A single string stays a string, and a JSON array
 * becomes a list of its string elements. Both are lowercased unless caseSensitive is set.
 */
package app.filter.value;

import app.core.JsonArrays;

import java.util.ArrayList;

import org.json.JSONArray;

public final class StringArrayValue implements Value, Comparable
{
    public final Object value;
    
    public final boolean caseSensitive;
    
    public StringArrayValue(final Object value, final boolean caseSensitive) {
        this.value = value;
        this.caseSensitive = caseSensitive;
    }
    
    @Override
    public final Object getValue() {
        return this.compute();
    }
    
    @Override
    public final Object compute() {
        if (this.value == null) {
            return null;
        }
        if (this.value instanceof String) {
            return this.caseSensitive ? this.value.toString() : this.value.toString().toLowerCase();
        }
        // The list stays null for any operand that is neither a string nor a JSONArray, such as a
        // number.
        ArrayList list = null;
        if (this.value instanceof JSONArray) {
            list = new ArrayList();
            for (final Object next : JsonArrays.elementsOf((JSONArray)this.value)) {
                if (next != null) {
                    // Non-string elements are dropped, not converted: with caseSensitive false,
                    // ["A", 3, "b"] gives ["a", "b"].
                    if (!(next instanceof String)) {
                        continue;
                    }
                    list.add(this.caseSensitive ? next.toString() : next.toString().toLowerCase());
                }
            }
        }
        return list;
    }
    
    @Override
    public final int compareTo(final Object o) {
        final StringArrayValue stringArrayValue = (StringArrayValue)o;
        return -1;
    }
}
