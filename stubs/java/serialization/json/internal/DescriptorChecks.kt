// Stand-in for kotlinx.serialization's JSON descriptor validation (renamed here), a fragment of an
// outside library: the default Json configuration adds no rule to check.
package serialization.json.internal

import kotlinx.serialization.json.Json
import serialization.descriptor.DataSet

object DescriptorChecks {
    @JvmStatic
    fun checkDescriptor(descriptor: DataSet, json: Json) {}
}
