/*
 * Holds an operand read as text, lowercased unless caseSensitive is set, and orders two operands
 * lexicographically by that form.
 */
package app.filter.value;

public class StringValue implements Comparable, Value
{
    public final Object value;
    
    public final boolean caseSensitive;
    
    public StringValue(final Object value, final boolean caseSensitive) {
        super();
        this.value = value;
        this.caseSensitive = caseSensitive;
    }
    
    @Override
    public String compute() {
        return (this.value == null) ? null : (this.caseSensitive ? this.value.toString() : this.value.toString().toLowerCase());
    }
    
    @Override
    public final Object getValue() {
        return this.compute();
    }
    
    @Override
    public final int compareTo(final Object o) {
        final StringValue stringValue = (StringValue)o;
        final String computed = this.compute();
        final String otherComputed = stringValue.compute();
        int compareTo;
        // A null own value gives -1. Otherwise String.compareTo decides, so with caseSensitive
        // false "Apple" and "apple" compare as 0.
        if (computed == null) {
            compareTo = -1;
        }
        else {
            compareTo = computed.compareTo(otherComputed);
        }
        return compareTo;
    }
}
