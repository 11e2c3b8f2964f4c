// Stand-in for Flutter's settings-channel config queue, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package plugins

import java.util.concurrent.ConcurrentLinkedQueue

class ConfigQueueHolder {
    val queue: Any = ConcurrentLinkedQueue<Any?>()
}
