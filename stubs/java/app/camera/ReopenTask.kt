// Stand-in for Camera2CameraImpl's scheduled reopen task: cancelled flag and owner.
package app.camera

class ReopenTask(@JvmField val owner: Any?) {
    @Volatile @JvmField var cancelled = false
}
