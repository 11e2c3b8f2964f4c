package tasks

/** Kinds of task the SDK dispatches for an instance. */
enum class TaskType {
    /** The user is being deleted: pending data is sent before the stores are cleared. */
    DELETE_USER
}
