// Stand-in for Play services auth SignInConfiguration (outside code): only what the project calls.
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInConfiguration extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.face.parcel.FaceParcelCreator(3);

    public String name;
    public com.google.android.gms.auth.api.signin.GoogleSignInOptions signInOptions;

    public SignInConfiguration(String name, com.google.android.gms.auth.api.signin.GoogleSignInOptions signInOptions) {
        this.name = name;
        this.signInOptions = signInOptions;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
