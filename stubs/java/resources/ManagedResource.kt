// Stand-in for a closeable library resource, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package resources

interface ManagedResource {
    fun close()
}
