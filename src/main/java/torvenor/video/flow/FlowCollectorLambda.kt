package torvenor.video.flow

import collectors.SdkInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import values.ColorValue

class FlowCollectorLambda(
    private val flow: Flow<*>,
    private val result: ColorValue,
) {
    /**
     * Suspends until the flow completes; one SdkInstance receives every emitted value.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        flow
            .collect(
                SdkInstance(
                    2,
                    result,
                ),
            )
    }
}
