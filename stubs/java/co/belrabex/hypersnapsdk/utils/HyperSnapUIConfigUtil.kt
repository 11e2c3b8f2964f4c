// Stand-in for the HyperSnap vendor SDK's UI config util (outside code, not served): holds the text
// config it was given and puts the API-loading title and hint on the views; only what the project calls.
package co.belrabex.hypersnapsdk.utils

import android.widget.TextView

class HyperSnapUIConfigUtil private constructor() {

    var textConfig: Map<String, String> = emptyMap()

    fun customiseApiLoadingTitleText(view: TextView) {
        textConfig["apiLoadingTitle"]?.let { view.text = it }
    }

    fun customiseApiLoadingHintText(view: TextView) {
        textConfig["apiLoadingHint"]?.let { view.text = it }
    }

    companion object {
        private val instance = HyperSnapUIConfigUtil()

        @JvmStatic
        fun getInstance(): HyperSnapUIConfigUtil = instance
    }
}
