// Stand-in for an outside library's stored value (a fragment the project's BackgroundTask kind 0
// reads): load() reads the file it names, null when there is none.
package app.bootstrap

import java.io.File

class ConfigParcel(private val file: File) {
    fun load(): String? = if (file.exists()) file.readText() else null
}
