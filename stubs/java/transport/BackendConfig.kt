// Stand-in for datatransport's CctTransportBackend settings (an outside fragment): read timeout and data encoder.
package transport

class BackendConfig(@JvmField val readTimeout: Int, @JvmField val dataEncoder: DataEncoder) {
    class DataEncoder(@JvmField val settings: Any?)
}
