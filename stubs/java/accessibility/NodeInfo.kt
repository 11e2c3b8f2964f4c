// Stand-in for the accessibility node info of a virtual view (an outside library's fragment the
// project's SignInLoaderCallbacks holds); no members are called.
package accessibility

open class NodeInfo
