// Stand-in for Navigation's NavDeepLink internals (private in the library): the argument names of a deep
// link's path, query and fragment.
package navigation

class NavDeepLink(
    @JvmField val pathArgs: List<String>,
    @JvmField val queryArgsLazy: Lazy<Map<String, ParamQuery>>,
    @JvmField val fragArgsLazy: Lazy<List<String>>,
)
