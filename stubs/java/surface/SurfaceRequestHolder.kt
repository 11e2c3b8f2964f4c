// Stand-in for CameraX's pending surface request of a texture view (an outside fragment); only
// compared by identity.
package surface

class SurfaceRequestHolder
