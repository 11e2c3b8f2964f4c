// Stand-in for a CameraX capture pipeline stage output (an outside fragment).
package pipeline

open class StageOutput
