// Stand-in for a Guava/media3 internal (renamed; no served jar holds it): only what the project calls.
package formats

import provider.Provider

class DefaultProvider : Provider {
    override fun delegate(): Any = this
}
