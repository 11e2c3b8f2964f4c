package databinding

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.fenralin.sahi_trade_app.R
import com.google.android.material.button.MaterialButton

/**
 * Views of R.layout.torvenor_content_error, the gateway's error view.
 */
class ContentBinding private constructor(
    @JvmField val root: View,
    @JvmField val errorContainer: LinearLayout,
    @JvmField val errorIcon: AppCompatImageView,
    @JvmField val errorHeading: AppCompatTextView,
    @JvmField val errorDescription: AppCompatTextView,
    @JvmField val errorHint: AppCompatTextView,
    @JvmField val errorButton: MaterialButton,
    @JvmField val btnRetry: MaterialButton,
    @JvmField val placeholderView: View,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): ContentBinding {
            val retry: MaterialButton = view.requireViewById<MaterialButton>(R.id.btnRetry)
            return ContentBinding(
                view,
                view as LinearLayout,
                view.requireViewById<AppCompatImageView>(R.id.errorIcon),
                view.requireViewById<AppCompatTextView>(R.id.errorHeading),
                view.requireViewById<AppCompatTextView>(R.id.errorDescription),
                view.requireViewById<AppCompatTextView>(R.id.errorHint),
                retry,
                retry,
                view as LinearLayout,
            )
        }
    }
}
