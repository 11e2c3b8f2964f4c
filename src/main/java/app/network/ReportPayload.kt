package app.network

import org.json.JSONObject

class ReportPayload(val batchData: JSONObject, val queryParams: JSONObject)
