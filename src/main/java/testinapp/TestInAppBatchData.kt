package testinapp

import org.json.JSONObject

/** A batch of test in-app data points waiting for upload, a row of TEST_INAPP_BATCH_DATA. */
class TestInAppBatchData(val id: Long, val batchData: JSONObject, val batchId: String) {
    override fun toString(): String = "TestInAppBatchData(id=$id, batchData=$batchData, batchId='$batchId')"
}

typealias InAppDataPointBatch = TestInAppBatchData
