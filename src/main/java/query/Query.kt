package query

/** A read of a whole table: the columns, an optional order and a row limit (-1 for none). */
class Query(val columns: Array<String>, val limit: Int = -1, val orderBy: String? = null)
