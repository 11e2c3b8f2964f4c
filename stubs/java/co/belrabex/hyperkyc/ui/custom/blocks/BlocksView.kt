// Stand-in for the KYC vendor SDK's form blocks view (an outside library, not served).
package co.belrabex.hyperkyc.ui.custom.blocks

import android.content.Context
import android.widget.LinearLayout

class BlocksView(context: Context) : LinearLayout(context)
