// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.image;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageRecord extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator CREATOR = new app.face.parcel.FaceParcelCreator(6);

    public String label;
    public float confidence;
    public boolean flagged;
    public String tag;
    public int width;
    public int height;

    public ImageRecord(Parcel parcel) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
