package devicepayload

import meta.DeviceAddMeta
import org.json.JSONObject

class DeviceAddPayload(val deviceInfo: JSONObject, val sdkMeta: DeviceAddMeta, val queryParams: JSONObject)
