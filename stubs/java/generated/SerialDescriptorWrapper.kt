// Stand-in for kotlinx.serialization's nullable-descriptor wrapper (internal in the real library):
// a descriptor that wraps [original].
package generated

import serialization.descriptor.DataSet

interface SerialDescriptorWrapper : DataSet {
    val original: DataSet
}
