package `in`.torvenor.sdk.kyc.mlkit

import androidx.fragment.app.Fragment

/**
 * The KYC camera screen: camera preview with face analysis and photo capture.
 */
open class TorvenorMLCameraFragment : Fragment()
