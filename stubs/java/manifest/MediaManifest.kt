// Stand-in for ExoPlayer's DASH manifest and its parser (an outside library's fragment): keeps the
// root element's attributes; only the members the project calls.
package manifest

import org.xmlpull.v1.XmlPullParser

class MediaManifest(@JvmField val baseUrl: String, @JvmField val attributes: Map<String, String>)

class MediaManifestParser(private val baseUrl: String) {
    /** Reads up to the first start tag (the MPD element) and keeps its attributes. */
    fun parse(parser: XmlPullParser): MediaManifest {
        var event = parser.eventType
        while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) event = parser.next()
        val attrs = LinkedHashMap<String, String>()
        if (event == XmlPullParser.START_TAG) {
            for (i in 0 until parser.attributeCount) attrs[parser.getAttributeName(i)] = parser.getAttributeValue(i)
        }
        return MediaManifest(baseUrl, attrs)
    }
}
