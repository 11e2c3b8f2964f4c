// Stand-in for a media player's MediaPeriodId (an obfuscated outside fragment).
package source

class MediaPeriodKey(@JvmField val periodUid: Any?)
