// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(7) reads into it; the project only reads these, so nothing is written.
package client;

import android.os.Parcel;
import android.os.Parcelable;
import android.app.PendingIntent;
import java.util.HashSet;

public class ResponseParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<ResponseParcel> CREATOR = new lorrirex.ParcelCreator(7);

    public HashSet hashSet;
    public int code;
    public String text;
    public int number;
    public byte[] bytes;
    public PendingIntent pendingIntent;
    public ResultSettings resultSettings;

    public ResponseParcel(HashSet hashSet, int code, String text, int number, byte[] bytes, PendingIntent pendingIntent, ResultSettings resultSettings) {
        this.hashSet = hashSet;
        this.code = code;
        this.text = text;
        this.number = number;
        this.bytes = bytes;
        this.pendingIntent = pendingIntent;
        this.resultSettings = resultSettings;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
