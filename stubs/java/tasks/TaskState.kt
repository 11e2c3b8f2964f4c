// Stand-in for a Play-services task's state and result (library code, not served).
package tasks

class TaskState

interface TaskResult
