package `in`.torvenor.sdk.gateway.model

import androidx.annotation.Keep

/**
 * Extra host hooks given to a workflow session; the session only keeps them.
 */
@Keep
interface AdditionalFunctionalInterfaces<T>
