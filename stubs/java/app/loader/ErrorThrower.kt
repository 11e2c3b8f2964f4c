// Stand-in for ExoPlayer's LoaderErrorThrower (outside code, no served jar here): only what the project calls.
package app.loader

interface ErrorThrower {
    fun maybeThrowError()
}
