/*
 * Closes an InputStream when run as a CloseAction; any Throwable from close is caught and passed
 * to the logger with the getVideo onAppBackground text, so close failures do not propagate.
 */
package inapp.core

import actions.CloseAction
import android.content.Context
import io.sentry.G0_2
import app.model.SdkInstanceContext
import java.io.InputStream

class StreamCloseAction(private val stream: InputStream, private val fileManager: G0_2) : CloseAction {
    override fun close(ctx: Context) {
        try {
            stream.close()
        } catch (throwable: Throwable) {
            (fileManager.b as SdkInstanceContext).logger.log(1, throwable, message = FileManagerLogMessage2(fileManager, 3))
        }
    }
}
