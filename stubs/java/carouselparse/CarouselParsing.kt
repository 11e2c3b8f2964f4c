// Stand-in for an obfuscated library internal (outside code, not served): only what the project calls.
package carouselparse

object CarouselParsing {
    @JvmStatic
    fun parse(input: CarouselInput): Any? = null
}
