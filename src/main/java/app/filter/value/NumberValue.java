/*
 * Holds an operand that is read as a Double by parsing its string form, or null when absent, and
 * orders two such operands numerically.
 */
package app.filter.value;

public class NumberValue implements Comparable, Value
{
    public Object value;
    
    public NumberValue(final Object value) {
        super();
        this.value = value;
    }
    
    @Override
    public Double compute() {
        return (this.value == null) ? null : Double.parseDouble(this.value.toString());
    }
    
    @Override
    public Double getValue() {
        return this.compute();
    }
    
    @Override
    public final int compareTo(final Object o) {
        final NumberValue numberValue = (NumberValue)o;
        // -1 is returned when this value is null, and through the catch on any failure, such as an
        // unparsable string or a null other value. Numerically "2.5" sorts before "10".
        int n = -1;
        try {
            final Double computed = this.compute();
            // The other side is read through getValue, so a DateValue argument gives its type- and
            // direction-adjusted result.
            final Double value = numberValue.getValue();
            if (computed != null) {
                n = computed.compareTo(value);
            }
            return n;
        }
        catch (Exception ex) {
            return -1;
        }
    }
}
