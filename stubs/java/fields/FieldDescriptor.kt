// Stand-in for Firebase encoders FieldDescriptor, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package fields

class FieldDescriptor(val name: String)
