package entity

import org.json.JSONObject

/** A row of BATCH_DATA: the batch payload sent to v2/sdk/report, with its retry state. */
class DataBatch(val id: Long, val payload: JSONObject, val retryCount: Int, val retryReason: String) {
    constructor(id: Long, payload: JSONObject) : this(id, payload, 0, "")

    override fun toString(): String = "DataBatch(id=$id, payload=$payload, retryCount=$retryCount)"
}
