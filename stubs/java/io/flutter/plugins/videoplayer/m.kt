// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package io.flutter.plugins.videoplayer

/** Event sink of the video player plugin. */
class m {
    fun success(event: Any?) {}
}
