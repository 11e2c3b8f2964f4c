// Stand-in for Play services' DataHolder (play-services-base, not linked here) (outside code): only what the project calls.
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DataHolder extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(1);

    public int versionCode;
    public String[] b;
    public android.database.CursorWindow[] d;
    public int statusCode;
    public android.os.Bundle metadata;
    public android.os.Bundle c;
    public int[] g;

    public DataHolder(int versionCode, String[] b, android.database.CursorWindow[] d, int statusCode, android.os.Bundle metadata) {
        this.versionCode = versionCode;
        this.b = b;
        this.d = d;
        this.statusCode = statusCode;
        this.metadata = metadata;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
