// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.tagging;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountRequest extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(5);

    public int version;
    public android.accounts.Account account;
    public int mode;
    public com.google.android.gms.auth.api.signin.GoogleSignInAccount googleSignInAccount;

    public AccountRequest(int version, android.accounts.Account account, int mode, com.google.android.gms.auth.api.signin.GoogleSignInAccount googleSignInAccount) {
        this.version = version;
        this.account = account;
        this.mode = mode;
        this.googleSignInAccount = googleSignInAccount;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
