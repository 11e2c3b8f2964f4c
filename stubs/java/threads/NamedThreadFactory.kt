// Stand-in for a named thread factory, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package threads

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(val kind: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, "worker-$kind")
}
