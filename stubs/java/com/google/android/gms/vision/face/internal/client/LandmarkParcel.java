// Stand-in for the vision face LandmarkParcel (play-services-vision is not served) (outside code): only what the project calls.
package com.google.android.gms.vision.face.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

public class LandmarkParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.face.parcel.FaceParcelCreator(1);

    public int version;
    public float x;
    public float y;
    public int type;

    public LandmarkParcel(int version, float x, float y, int type) {
        this.version = version;
        this.x = x;
        this.y = y;
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
