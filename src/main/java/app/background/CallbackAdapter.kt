/*
 * Adapts a lifecycle Observer callback to one of several targets chosen by an integer mode;
 * callbackOwner holds the target, and the incoming value is cast differently for each mode. Mode 0
 * stores the delivered provider on the ML camera fragment, then builds and starts a CameraSession
 * from that fragment's settings. Mode 5 hands the provider to the video fragment and starts its
 * camera. The other modes forward the value to functions on the owner. A wrong owner or value type
 * throws ClassCastException when a value arrives.
 */
package app.background

import android.widget.Toast
import androidx.lifecycle.LifecycleOwner as E_2
import androidx.lifecycle.Observer as P_2
import co.belrabex.hyperkyc.ui.custom.delegates.FragmentViewBindingDelegate
import co.belrabex.hyperkyc.ui.custom.delegates.`FragmentViewBindingDelegate$1`
import co.belrabex.hyperkyc.ui.form.FormFragment
import com.camera.`in`.mycamera.mlkit.video.DigioVideoFragment
import android.preference.PreferenceManager
import `in`.torvenor.sdk.kyc.mlkit.TorvenorMLCameraFragment

class CallbackAdapter(
    val mode: Int,
    val callbackOwner: Any?
) : P_2<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> {
                val provider = t as S.e_2
                (callbackOwner as TorvenorMLCameraFragment).run {
                    cameraProvider = provider

                    try {
                        // Multi-shot maps to capture mode 2 and single shot to 1; CameraSession
                        // passes this value on to the face detector options.
                        val captureMode = if(multiShotCamera) {
                            2
                        } else {
                            1
                        }

                        // Face detection is chosen only when both detectMLKit and executeFace are
                        // true; any other combination gives "NOT_REQUIRED", which CameraSession
                        // accepts without building an analyzer.
                        val detectionModel = if(detectMLKit && executeFace) "Face_Detection"
                        else "NOT_REQUIRED"

                        val context = mActivity
                        val facing = lensFacing
                        val overlay = graphicOverlay
                        val preview = previewView
                        val currentProvider = cameraProvider
                        val multiShot = multiShotCamera

                        // Every field is set before startCamera, because startCamera reads them.
                        // The fragment itself becomes the listener, and startCamera casts the
                        // listener back to the fragment type to bind use cases.
                        val session = CameraSession()
                        session.activity = context
                        session.detectionModel = detectionModel
                        session.lensFacing = facing
                        session.graphicOverlay = overlay
                        session.previewView = preview
                        session.captureMode = captureMode
                        session.cameraProvider = currentProvider
                        session.listener = this

                        // The multi-shot flag is saved in default shared preferences before the
                        // camera starts, under a key taken from a string resource.
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(2132017889), multiShot).apply()
                        cameraSession = session
                        session.startCamera()
                    } catch (e: Exception) {
                        Toast.makeText(
                            requireContext(),
                            e.message ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                        e.printStackTrace()
                        handlerOnBackPressedCallback?.handleOnBackPressed()
                    }
                }
            }

            // Modes 1 to 4 all pass the value unchanged to the owner's invoke.
            1 -> (callbackOwner as Oa.d_2).invoke(t)

            2 -> (callbackOwner as Oa.d_2).invoke(t)

            3 -> (callbackOwner as Oa.d_2).invoke(t)

            4 -> (callbackOwner as Oa.d_2).invoke(t)

            5 -> {
                val provider = t as S.e_2
                (callbackOwner as DigioVideoFragment).run {
                    // The provider is stored first because startCamera and
                    // setCameraSelectorBasedOnSession run on the fragment right after.
                    nextStateSuccessFinalEventQueue = provider
                    startCamera()
                    setCameraSelectorBasedOnSession()
                }
            }

            6 -> `FragmentViewBindingDelegate$1`.a(callbackOwner as FragmentViewBindingDelegate<*>, t as E_2)

            7 -> FormFragment.FileUpload.a(t, callbackOwner as Function1<Any?, Unit>)

            else -> (callbackOwner as z.q_2).k(t)
        }
    }
}
