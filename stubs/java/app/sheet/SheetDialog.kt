// Stand-in for Material's BottomSheetDialog internals (private fields of Material): only what the project calls.
package app.sheet

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetDialog(context: Context) : AppCompatDialog(context) {
    @JvmField
    var edgeToEdgeCallback: EdgeCallback? = null

    @JvmField
    var sheetView: View? = null

    @JvmField
    val behavior = BottomSheetBehavior<FrameLayout>()
}
