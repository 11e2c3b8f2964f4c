package inputcontent

import android.content.ClipDescription
import android.net.Uri

/**
 * Content committed by an input method: its URI, description and link.
 */
interface ContentInfoSource {
    fun getContentUri(): Uri
    fun requestAccess()
    fun getLinkUri(): Uri?
    fun getWrappedInfo(): Any?
    fun getDescription(): ClipDescription
}
