package co.belrabex.hyperkyc.utils

import android.Manifest
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.belrabex.hyperkyc.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Shows the bottom sheet that explains a denied permission. The action button hands over to
 * [PermDialogCallback.onActionClick]; dismissing the sheet any other way calls
 * [PermDialogCallback.onCancel].
 */
class PermissionHandler {

    fun showPermissionBS(
        permission: String,
        textConfig: Map<String, String>?,
        activity: AppCompatActivity,
        callback: PermDialogCallback,
        showBranding: Boolean
    ): BottomSheetDialog {
        val isCamera = permission == Manifest.permission.CAMERA
        val title = textConfig?.get("title") ?: activity.getString(
            if (isCamera) R.string.hk_camera_permission_title else R.string.hk_mic_permission_title
        )
        val desc = textConfig?.get("desc") ?: activity.getString(R.string.hk_permission_desc)
        val buttonText = textConfig?.get("button") ?: activity.getString(R.string.hk_permission_button)
        val dialog = BottomSheetDialog(activity)
        var actionClicked = false
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(activity).apply { text = title })
            addView(TextView(activity).apply { text = desc })
            addView(Button(activity).apply {
                text = buttonText
                setOnClickListener {
                    actionClicked = true
                    dialog.dismiss()
                    callback.onActionClick()
                }
            })
            if (showBranding) {
                addView(TextView(activity).apply { setText(R.string.hk_branding) })
            }
        }
        dialog.setContentView(
            content,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        dialog.setOnDismissListener { if (!actionClicked) callback.onCancel() }
        dialog.show()
        return dialog
    }
}
