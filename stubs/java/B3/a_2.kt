// Stand-in for share_plus's Share (obfuscated name; a Flutter plugin, not served): opens the system
// share sheet for text or files; from an activity it waits for the sheet's result (request code
// 22643), and the chosen app is reported to SharePlusPendingIntent. Also app.share.BinaryMessengerHolder.
package B3

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import java.io.File

class a_2(private val context: Context) {
    /** The context it was made with; its package names the share provider authority (FunctionSupplier). */
    fun context(): Context = context

    /** The activity the sheet opens from; null opens it in a new task with no result. */
    @JvmField
    var activity: Activity? = null

    /** Shares [text], with [subject] when given. */
    fun E(text: String, subject: String?) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        start(intent)
    }

    /** Shares the files at [paths], with their mime types, text and subject when given. */
    fun F(paths: List<String>, mimeTypes: List<String>?, text: String?, subject: String?) {
        val uris = ArrayList(paths.map { Uri.fromFile(File(it)) })
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            .setType(mimeTypes?.distinct()?.singleOrNull() ?: "*/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text)
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        start(intent)
    }

    private fun start(intent: Intent) {
        val chosen = PendingIntent.getBroadcast(
            context, 0, Intent(context, SharePlusPendingIntent::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        val chooser = Intent.createChooser(intent, null, chosen.intentSender)
        activity?.startActivityForResult(chooser, 22643)
            ?: context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
