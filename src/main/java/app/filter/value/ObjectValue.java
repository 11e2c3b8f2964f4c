/*
 * String operand that keeps its case: compute returns the raw toString, so the inherited getValue
 * and compareTo never lowercase it.
 */
package app.filter.value;

public final class ObjectValue extends StringValue
{
    public final Object value2;

    public ObjectValue(final Object value) {
        super(value, false);
        this.value2 = value;
    }

    @Override
    public final String compute() {
        return (this.value2 == null) ? null : this.value2.toString();
    }
}
