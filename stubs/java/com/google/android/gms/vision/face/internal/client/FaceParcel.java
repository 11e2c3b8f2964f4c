// Stand-in for the vision face FaceParcel (play-services-vision is not served) (outside code): only what the project calls.
package com.google.android.gms.vision.face.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceParcel extends safeparcel.SafeParcelBase {

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
