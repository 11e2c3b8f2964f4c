// Stand-in for Google datatransport's TransportBackend (an outside fragment): sends a payload and
// answers with the backend's response.
package backendimpl

import transport.EncodedPayload

fun interface BackendConfig {
    fun send(payload: EncodedPayload): Any?
}
