// Stand-in for the KYC vendor's barcode analyzer (outside code): the scan-result hooks.
package co.belrabex.hypersnapsdk.utils

import camera.CameraFrame
import com.google.android.gms.tasks.Task

class BarcodeAnalyzer {
    @JvmField var barcodes: List<*>? = null

    companion object {
        @JvmStatic
        fun b(analyzer: BarcodeAnalyzer, barcodes: List<*>) {
            analyzer.barcodes = barcodes
        }

        @JvmStatic
        fun a(frame: CameraFrame, task: Task<*>) {
            frame.close()
        }
    }
}
