// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls. (DashManifestStaleException)
package Cc

class c_2 : java.io.IOException()
