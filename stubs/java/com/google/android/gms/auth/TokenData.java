// Stand-in for Play services auth TokenData (outside code): only what the project calls.
package com.google.android.gms.auth;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenData extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<TokenData> CREATOR = (Parcelable.Creator<TokenData>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(27);

    public int stamp;
    public String accessToken;
    public Long expiresAtS;
    public boolean isCached;
    public boolean locked;
    public java.util.ArrayList<String> grantedScopes;
    public String tokenType;

    public TokenData(int stamp, String accessToken, Long expiresAtS, boolean isCached, boolean locked, java.util.ArrayList<String> grantedScopes, String tokenType) {
        this.stamp = stamp;
        this.accessToken = accessToken;
        this.expiresAtS = expiresAtS;
        this.isCached = isCached;
        this.locked = locked;
        this.grantedScopes = grantedScopes;
        this.tokenType = tokenType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
