// Stand-in for Firebase Remote Config's personalization module (an outside library's fragment):
// the analytics connector holder and the experiment-to-choice map it logs from.
package personalization

import provider.Holder

class SdkModule(@JvmField val components: Components) {
    class Components(@JvmField val holder: Holder) {
        @JvmField val map: MutableMap<String, String> = HashMap()
    }
}
