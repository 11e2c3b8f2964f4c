// Stand-in for kotlinx.serialization's SerialKind constants (renamed here), a fragment of an
// outside library; only the kinds the project names.
package serialization.descriptor

import app.core.NamedKind

object SerialKinds {
    object ENUM : NamedKind()
}

// kotlinx.serialization's StructureKind constants (renamed here); only the kinds the project names.
object StructureKinds {
    object CLASS : NamedKind()

    object OBJECT : NamedKind()
}
