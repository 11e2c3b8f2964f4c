// Stand-in for kotlinx.serialization's EnumDescriptor (renamed here), a fragment of an outside
// library.
package serialization.internal

import app.core.NamedKind
import serialization.descriptor.SerialKinds

class EnumDescriptor(serialName: String, elementsCount: Int) : GeneratedDescriptor(serialName, elementsCount) {
    override val kind: NamedKind get() = SerialKinds.ENUM
}
