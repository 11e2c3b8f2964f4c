package com.camera.`in`.mycamera.mlkit.video

import androidx.fragment.app.Fragment

/**
 * The KYC video-capture screen.
 */
open class DigioVideoFragment : Fragment()
