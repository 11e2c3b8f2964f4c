/*
 * Converts the insets of the current window into a WindowInsetsCompat.
 */
package app.window

import android.content.Context
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat

object WindowInsetsHelper {
    fun getWindowInsetsCompat(context: Context): WindowInsetsCompat {
        // Throws if the system service is missing; currentWindowMetrics needs API level 30 or
        // later.
        val windowMetrics = context.getSystemService(WindowManager::class.java)!!.currentWindowMetrics
        val windowInset: WindowInsets = windowMetrics.windowInsets
        return WindowInsetsCompat.toWindowInsetsCompat(windowInset)
    }
}
