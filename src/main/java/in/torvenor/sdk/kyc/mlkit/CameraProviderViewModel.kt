package `in`.torvenor.sdk.kyc.mlkit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The camera provider of the activity's camera screens, handed to them as it becomes ready. */
class CameraProviderViewModel : ViewModel() {
    val processCameraProvider: LiveData<S.e_2> = MutableLiveData(S.e_2())
}
