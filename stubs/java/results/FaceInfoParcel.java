// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(17) reads into it; the project only reads these, so nothing is written.
package results;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceInfoParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<FaceInfoParcel> CREATOR = new lorrirex.ParcelCreator(17);

    public TextFieldsParcel textFields;
    public String firstText;
    public String secondText;
    public ImageInfoParcel[] imageInfos;
    public PointParcel[] points;
    public String[] strings;
    public StringListParcel[] stringLists;

    public FaceInfoParcel() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
