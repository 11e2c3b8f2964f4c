/*
 * toString gives the subclass's simple name, and hashCode hashes that string.
 */
package app.core

@Suppress("FunctionName")
public abstract class NamedKind internal constructor() {
    override fun toString(): String {
        return this::class.simpleName!!
    }

    override fun hashCode(): Int = toString().hashCode()
}
