// Stand-in for the KYC vendor SDK's barcode scan screen (an outside library, not served).
package co.belrabex.hypersnapsdk.activities

import android.app.Activity

open class HVBarcodeScanActivity : Activity()
