// Stand-in for Sentry's view-hierarchy node (io.sentry.protocol, obfuscated G_2): one view and
// its children.
package io.sentry.protocol

class G_2(val type: String?) {
    val children: MutableList<G_2> = ArrayList()
}
