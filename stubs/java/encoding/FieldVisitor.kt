// Stand-in for a field encoder, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package encoding

import fields.FieldDescriptor

interface FieldVisitor {
    fun visitField(field: FieldDescriptor, value: Any?, context: Any?): Any?
}
