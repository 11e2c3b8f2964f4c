// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.tagging;

import android.os.Parcel;
import android.os.Parcelable;

public class StringHolder extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(2);

    public int code;
    public String text;

    public StringHolder(int code, String text) {
        this.code = code;
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
