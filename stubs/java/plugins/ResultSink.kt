// Stand-in for a pigeon reply sink, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package plugins

interface ResultSink {
    fun deliver(response: Map<String, Any?>)
}
