package inapp2

import marshalling.Marshaller

class MarshallerLogLambda(
    val marshaller: Marshaller,
    val type: Int,
) : Function0<String> {
    // 0 logs for batch data, any other type for test in-app data points
    override fun invoke(): String = when (type) {
        0 -> "InApp_8.7.1_Marshaller batchDataFromCursor():"
        else -> "InApp_8.7.1_Marshaller testInAppDataPointFromCursor():"
    }
}
