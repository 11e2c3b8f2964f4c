// Stand-in marker for a delegate role an outside library (ExoPlayer) gives the project's multi-role
// adapter; the adapter overrides no member of it.
package support

interface Delegate
