/*
 * Maps an index to a device-id log text, built only when invoked; index 1 and every index other
 * than 0 yield the same text.
 */
package sdk.core.internal

internal class DeviceIdLogMessage(
    private val deviceIdHandler: DeviceIdHandler,
    private val messageIndex: Int
) : () -> String {

    override fun invoke(): String {
        return when (messageIndex) {
            0 -> "Core_MoEngageDeviceIdHandler getDeviceId(): will get the device id."
            1 -> "Core_MoEngageDeviceIdHandler getCurrentUserId(): "
            else -> "Core_MoEngageDeviceIdHandler getCurrentUserId(): "
        }
    }
}
