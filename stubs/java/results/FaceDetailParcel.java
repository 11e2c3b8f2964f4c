// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(15) reads into it; the project only reads these, so nothing is written.
package results;

import android.os.Parcel;
import android.os.Parcelable;
import android.graphics.Point;

public class FaceDetailParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<FaceDetailParcel> CREATOR = new lorrirex.ParcelCreator(15);

    public int type;
    public String text;
    public byte[] bytes;
    public String secondText;
    public int secondType;
    public Point[] points;
    public boolean flag;
    public PointParcel pointParcel;
    public ImageInfoParcel imageInfoParcel;
    public ColorValue colorValue;
    public CampaignHandler campaignHandler;
    public ConfigurationChangeHandler configurationChangeHandler;
    public DoubleRangeParcel doubleRangeParcel;
    public FaceContourParcel faceContourParcel;
    public FaceInfoParcel faceInfoParcel;
    public LandmarkSetParcel landmarkSetParcel;

    public FaceDetailParcel() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
