package app.background

import app.camera.CapturedImage
import app.camera.ImageCaptureFailure
import app.camera.pipeline.CaptureTarget
import org.junit.Assert.assertEquals
import org.junit.Test

/** A processing failure handed on to the capture's caller (WorkTask kind 14). */
class CaptureFailureTest {
    @Test
    fun anInMemoryCaptureHearsOfItsFailure() {
        val errors = mutableListOf<ImageCaptureFailure>()
        val target = CaptureTarget(Runnable::run).apply {
            inMemoryCallback = object : CaptureTarget.InMemoryCallback {
                override fun onCaptureSuccess(image: CapturedImage) = Unit
                override fun onError(failure: ImageCaptureFailure) {
                    errors.add(failure)
                }
            }
        }
        val failure = ImageCaptureFailure("Processing failed.", null)

        WorkTask(14, target, failure).run()

        assertEquals(listOf(failure), errors)
    }
}
