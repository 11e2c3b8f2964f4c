package debugger

import kotlinx.serialization.Serializable

/** The SDK debugger's log setting: level, expiry (epoch ms, -1 for none) and whether it is on. */
@Serializable
data class DebuggerConfig(val level: Int, val expiry: Long, val enabled: Boolean)
