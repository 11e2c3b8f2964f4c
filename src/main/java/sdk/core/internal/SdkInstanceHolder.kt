/*
 * Holds one SdkInstanceContext as a read-only property.
 */
package sdk.core.internal

import app.model.SdkInstanceContext

class SdkInstanceHolder constructor(
    val sdkInstance: SdkInstanceContext,
)
