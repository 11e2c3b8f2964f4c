/*
 * Contract shared by filter operands: compute derives the typed value, and getValue returns the
 * value that comparisons use.
 */
package app.filter.value;

public interface Value
{
    Object getValue();
    
    Object compute();
}
