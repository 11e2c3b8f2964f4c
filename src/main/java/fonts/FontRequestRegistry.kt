package fonts

import androidx.collection.SimpleArrayMap

/** The replies waiting on a font request, by request key, guarded by LOCK. */
object FontRequestRegistry {
    @JvmField
    val LOCK = Any()

    @JvmField
    val PENDING_REPLIES = SimpleArrayMap<String, ArrayList<*>>()
}
