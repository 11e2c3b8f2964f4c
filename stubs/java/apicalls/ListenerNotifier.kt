// Stand-in for Play services ListenerHolder.Notifier, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package apicalls

import location.AvailabilityCallback

interface ListenerNotifier {
    fun notifyListener(listener: AvailabilityCallback)
}
