// Stand-in for CameraX's ImageCapture.OutputFileOptions (CameraX is not served here).
package i3

import java.io.File
import z6.b_2

class r_2(@JvmField val file: File?, @JvmField val contentValues: Any?, @JvmField val metadata: b_2)
