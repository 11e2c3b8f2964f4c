// Stand-in for CameraX's surface output of a texture view (an outside fragment); no members are
// called, it is only compared by identity.
package camera

class SurfaceHandle
