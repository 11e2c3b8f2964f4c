// Stand-in for the KYC vendor SDK's NFC chip reader screen (an outside library, not served).
package co.belrabex.hypersnapsdk.activities

import android.app.Activity

open class HVNFCReaderActivity : Activity()
