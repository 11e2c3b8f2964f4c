// Stand-in for the surface CameraX is given for a surface request (an outside fragment).
package identifiers

class RegistrationKey(@JvmField val surface: android.view.Surface?)
