// Stand-in for a realtime-database repo, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package database

class Repo {
    /** Write id -> the error it completed with (null on success). */
    val completedWrites: MutableMap<Long, Any?> = LinkedHashMap()

    companion object {
        /** Null when there is no error code. */
        @JvmStatic
        fun errorFor(code: String?, message: String?): Any? =
            if (code == null) null else if (message == null) code else "$code: $message"

        @JvmStatic
        fun warnIfWriteFailed(repo: Repo, operation: String, path: Any?, error: Any?) {
            if (error != null) System.err.println("$operation at $path failed: $error")
        }

        @JvmStatic
        fun completeWrite(repo: Repo, writeId: Long, path: Any?, error: Any?) {
            repo.completedWrites[writeId] = error
        }
    }
}
