package query

import io.sentry.internal.debugmeta.c_2

/** A filtered read: the columns and a where clause held as (selection, selection args). */
class QueryParams(val columns: Array<String>, where: c_2?, val orderBy: String? = null) {
    val selection: String? = where?.a as String?

    @Suppress("UNCHECKED_CAST")
    val selectionArgs: Array<String>? = where?.b as Array<String>?
}
