// Stand-in for CameraX's surface release listener of DefaultSurfaceProcessor (an outside library's fragment): holds the texture and surface to release.
package app.net

import android.graphics.SurfaceTexture
import android.view.Surface

class ConfigParcel(@JvmField val owner: Orientation, @JvmField val surfaceTexture: SurfaceTexture, @JvmField val surface: Surface)
