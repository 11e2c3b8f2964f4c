/*
 * Returns the payload's primary container style, throwing IllegalStateException without a
 * container and ClassCastException if the style is no ContainerStyle.
 */
package app.internal

import app.inapp.model.InAppPayload
import app.inapp.model.style.ContainerStyle

@Suppress("FunctionName")
internal fun getPrimaryContainerStyle(payload: InAppPayload): ContainerStyle {
    val primaryContainer = payload.primaryContainer
        ?: throw IllegalStateException("no primary container found")
    return primaryContainer.style as ContainerStyle
}
