package handlers

/**
 * The print plugin's open items of one [kind] (0 documents, 1 pages), by id. The plugin empties
 * them when it is detached from the engine.
 */
class PrintHandler(@JvmField val kind: Int) {
    @JvmField
    val handlers: MutableMap<String, Any> = HashMap()
}
