// Stand-in for WorkManager's task coroutine dispatcher.
package app.coroutine.internal

class TaskDispatcher
