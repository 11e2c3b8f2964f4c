// Stand-in for Play services' client under the name the code uses (see remoteapi.RemoteClient).
package app.client

interface ServiceClient {
    fun getService(): Any
}
