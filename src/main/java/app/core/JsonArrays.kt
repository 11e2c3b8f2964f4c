package app.core

import org.json.JSONArray
import org.json.JSONObject

/** Iteration over the elements of a JSONArray. */
object JsonArrays {
    @JvmStatic
    fun elementsOf(array: JSONArray): List<Any?> = List(array.length()) { array.opt(it).takeIf { v -> v != JSONObject.NULL } }
}
