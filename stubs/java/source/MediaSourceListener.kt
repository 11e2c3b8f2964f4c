// Stand-in for a media source's event listener (an obfuscated outside fragment).
package source

import eventinfo.EventInfo

fun interface MediaSourceListener {
    fun dispatch(windowIndex: Int, payload: Any?, info: EventInfo?)
}
