// Stand-in for Play services client, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package remoteapi

interface RemoteClient {
    fun getService(): Any
}
