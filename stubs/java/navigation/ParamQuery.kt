// Stand-in for Navigation's NavDeepLink.ParamQuery (internal to the library): the argument names of one query parameter.
package navigation

class ParamQuery {
    @JvmField
    val arguments: MutableList<String> = ArrayList()
}
