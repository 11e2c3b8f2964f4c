// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(9) reads into it; the project only reads these, so nothing is written.
package auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.app.PendingIntent;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import java.util.ArrayList;

public class AuthRequestParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<AuthRequestParcel> CREATOR = new lorrirex.ParcelCreator(9);

    public String firstText;
    public String secondText;
    public String thirdText;
    public ArrayList<String> values;
    public GoogleSignInAccount googleSignInAccount;
    public PendingIntent pendingIntent;

    public AuthRequestParcel(String firstText, String secondText, String thirdText, ArrayList<String> values, GoogleSignInAccount googleSignInAccount, PendingIntent pendingIntent) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.values = values;
        this.googleSignInAccount = googleSignInAccount;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
