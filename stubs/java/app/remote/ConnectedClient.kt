// Stand-in for a connected Play services client (outside code): hands out the service proxy it holds.
package app.remote

import app.client.ServiceClient

open class ConnectedClient(private val service: RemoteService) : ServiceClient {
    override fun getService(): Any = service
}
