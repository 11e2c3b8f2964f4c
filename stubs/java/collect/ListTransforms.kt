// Stand-in for a Guava/media3 internal (renamed; no served jar holds it): only what the project calls.
package collect

import functions.Transform

object ListTransforms {
    @JvmStatic
    fun transform(list: List<*>, transform: Transform): List<Any?> = list.map { transform.apply(it) }
}
