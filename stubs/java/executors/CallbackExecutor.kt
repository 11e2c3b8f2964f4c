// Stand-in for a callback executor, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package executors

import java.util.concurrent.Executor

interface CallbackExecutor : Executor
