// Stand-in for the media player's DRM crypto configuration (an outside library's fragment).
package drmcrypto

open class CryptoSettings
