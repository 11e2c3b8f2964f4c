// Stand-in for an ExoPlayer renderer reference (outside-library fragment): the renderer.
package app.state

interface RendererRef {
    val renderer: Any?
}
