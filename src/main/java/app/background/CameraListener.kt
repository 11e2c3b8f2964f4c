package app.background

/** The screen a camera session reports to; it must also be the lifecycle owner the camera binds to. */
interface CameraListener
