package torvenor.video.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref.ObjectRef as ColorValue

class FlowCollectorLambda(
    private val flow: Flow<*>,
    private val result: ColorValue<Any?>,
) {
    /**
     * Suspends until the flow completes; the collector keeps each emitted value in result, so the last one stays.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        flow
            .collect(
                FlowCollector {
                    result.element = it
                },
            )
    }
}
