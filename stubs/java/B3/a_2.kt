// Stand-in for share_plus's Share (obfuscated name; a Flutter plugin, not served): opens the system
// share sheet for text or files.
package B3

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

class a_2(val context: Context) {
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
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
