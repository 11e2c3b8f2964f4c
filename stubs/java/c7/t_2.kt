// Stand-in for Guava's FutureCallback (obfuscated name).
package c7

interface t_2 {
    fun onFailure(t: Throwable)

    fun onSuccess(result: Any?)
}
