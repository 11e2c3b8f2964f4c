package sdk.utils

/**
 * Tag of the class-path checks; the class also serves as the class loader anchor.
 */
class ClassPathChecker(private val kind: Int) {
    override fun toString(): String = "InApp_8.7.1_Utils"
}
