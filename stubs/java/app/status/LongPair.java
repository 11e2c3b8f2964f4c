// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.status;

import android.os.Parcel;
import android.os.Parcelable;

public class LongPair extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.parcel.TypedParcelCreator(18);

    public int version;
    public int kind;
    public Long start;
    public Long finish;
    public int count;

    public LongPair(int version, int kind, Long start, Long finish, int count) {
        this.version = version;
        this.kind = kind;
        this.start = start;
        this.finish = finish;
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
