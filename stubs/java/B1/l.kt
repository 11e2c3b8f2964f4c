// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls. (Loader.Loadable)
package B1

interface l
