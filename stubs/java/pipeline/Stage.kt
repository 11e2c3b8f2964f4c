// Stand-in for a CameraX capture pipeline stage (an outside fragment).
package pipeline

open class Stage
