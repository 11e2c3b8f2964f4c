package app.inapp.util

/** Log texts of [HtmlViewEngine], picked by [kind]. */
class HtmlViewEngineLogs(private val engine: HtmlViewEngine, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        8 -> "${engine.tag} createWebView() : will create web view."
        9 -> "${engine.tag} createWebView() : failed to create web view"
        else -> "${engine.tag} : "
    }
}
