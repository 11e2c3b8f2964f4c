// Stand-in for a Google Analytics measurement filter state (obfuscated name): copied by clone.
package com.google.android.gms.internal.measurement

open class c_2(val values: MutableMap<String, Any?> = LinkedHashMap()) : Cloneable {
    public override fun clone(): Any = c_2(LinkedHashMap(values))
}
