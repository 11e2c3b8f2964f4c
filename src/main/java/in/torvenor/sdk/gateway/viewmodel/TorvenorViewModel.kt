/*
 * Holds gateway session state: document id, identifier, config, token and transaction ids, and an
 * observable workflow state.
 */
package `in`.torvenor.sdk.gateway.viewmodel

import androidx.databinding.ObservableField
import `in`.torvenor.sdk.kyc.workflow.TorvenorStateObject
import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import `in`.torvenor.sdk.gateway.model.TorvenorConfig

@Keep
open class TorvenorViewModel : ViewModel() {
    @Keep
    var aarVersion: String = "4.0.8"
    /**
     * Reading documentId, identifier or config before assignment throws
     * UninitializedPropertyAccessException.
     */
    @Keep
    lateinit var documentId: String
    @Keep
    lateinit var identifier: String
    @Keep
    var navigationGraph: Int = 0
    @Keep
    var additionalData: HashMap<String, String>? = null
    @Keep
    val currentState = ObservableField<TorvenorStateObject>()
    @Keep
    lateinit var config: TorvenorConfig
    @Keep
    var mode: String? = null
    @Keep
    var tokenId: String? = null
    @Keep
    var txnId: String? = null

    /**
     * Gives a hex string with alpha first and no zero padding, e.g. 0xFF3F51B5 gives "#ff3f51b5"
     * and 0x00123456 gives "#123456"; any failure keeps the default.
     */
    @Keep
    fun getColorObject(context: Context, id: Int): String {
        var color = "#3F51B5"//default color
        try {
            val colorToConvert = context.getColor(id)
            color = "#" + Integer.toHexString(colorToConvert)
        } catch (e: Exception) {
        }
        return color
    }
}
