package app.flags

import android.util.SparseBooleanArray

class BooleanFlags(val flags: SparseBooleanArray) {
    fun contains(key: Int): Boolean = flags.get(key)
}
