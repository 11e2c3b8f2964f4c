/*
 * Defines which HTTP status codes count as success (200–208 and 226) and which failure codes are
 * accepted.
 */
package co.belrabex.hyperkyc.data.network

val ALLOWED_SUCCESS_STATUS_CODES: List<Int> = ArrayList<Int>().apply {
    this.addAll((200..208))
    this.add(226)
}

val ALLOWED_FAILURE_STATUS_CODES: List<Int> = ArrayList<Int>().apply {
    this.addAll(listOf(422, 423))
    // Both ends of the range are included, which adds 18 codes.
    this.addAll((433..450))
}
