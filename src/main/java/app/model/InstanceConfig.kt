/*
 * Pairs an instance id with a flag saying whether it is enabled.
 */
package app.model

internal class InstanceConfig(
    val instanceId: String,
    val isEnabled: Boolean,
)
