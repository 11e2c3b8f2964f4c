// Stand-in for an obfuscated Crashlytics internal (outside code): only what the project calls. (BreadcrumbSource)
package N6

interface a_2 {
    fun v(handler: O6.r_2)
}
