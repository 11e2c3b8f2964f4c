/*
 * Wraps one response string and keeps identity equality, not content equality.
 */
package app.model

class ResponseHolder(
    val responseString: String
)
