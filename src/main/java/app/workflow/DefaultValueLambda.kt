/*
 * A singleton no-argument function that always returns DefaultValues.DEFAULT when invoked.
 */
package app.workflow

import app.defaults.DefaultValues
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object DefaultValueLambda : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = DefaultValues.DEFAULT
}
