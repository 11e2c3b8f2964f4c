// Stand-in for Crashlytics' file store (an outside library's fragment): the folder of its files.
package app.crashfiles

import java.io.File

class CrashFileDirectory(@JvmField val directory: File)
