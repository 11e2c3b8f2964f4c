// Stand-in for CameraX's Function adapter (an outside fragment).
package functions

class FunctionAdapter(@JvmField val function: Any?)
