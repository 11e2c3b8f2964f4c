// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(1) reads into it; the project only reads these, so nothing is written.
package lorrirex;

import android.os.Parcel;
import android.os.Parcelable;
import app.tagging.AccountRequest;

public class ConfigParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<ConfigParcel> CREATOR = new lorrirex.ParcelCreator(1);

    public int code;
    public AccountRequest accountRequest;

    public ConfigParcel(int code, AccountRequest accountRequest) {
        this.code = code;
        this.accountRequest = accountRequest;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
