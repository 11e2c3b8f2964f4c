// Stand-in for kotlinx.serialization's internal ObjectSerializer (internal to the library): the serial name
// of an object and the annotations of its class.
package generated

class ObjectSerializer(@JvmField val serialName: String, @JvmField val annotations: List<Annotation>)
