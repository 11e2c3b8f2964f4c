// Stand-in for a CameraX internal (outside code, no served jar): only what the project calls.
package app.concurrent

interface PendingResult : java.util.concurrent.Future<Any?>
