// Stand-in for the API 26+ accessibility node provider (an outside library's fragment).
package accessibility

open class NodeProviderApi26(callback: Any) : NodeProvider(callback)
