// Stand-in for a pending request marker, a fragment of an outside library that the project's InAppActionHandler holds.
package pending

open class PendingRequest
