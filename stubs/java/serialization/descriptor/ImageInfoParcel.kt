// Stand-in for kotlinx.serialization's object-kind descriptor constant (renamed here), a fragment of
// an outside library: the kind of an enum entry's descriptor.
package serialization.descriptor

import app.core.NamedKind

object ImageInfoParcel {
    val serialKind: NamedKind = StructureKinds.OBJECT
}
