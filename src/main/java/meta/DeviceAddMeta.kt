package meta

/** The SDK meta of a device add: batch id, request time, device preferences and the authorities in use. */
class DeviceAddMeta(val batchId: String, val requestTime: String, val devicePreferences: Any, val authorities: Any?)
