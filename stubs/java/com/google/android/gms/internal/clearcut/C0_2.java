// Stand-in for a clearcut logger parcel of Play services (outside code): only what the project calls.
package com.google.android.gms.internal.clearcut;

import android.os.Parcel;
import android.os.Parcelable;

public class C0_2 extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<C0_2> CREATOR = new Parcelable.Creator<C0_2>() {
        @Override
        public C0_2 createFromParcel(Parcel parcel) {
            return new C0_2();
        }

        @Override
        public C0_2[] newArray(int size) {
            return new C0_2[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
