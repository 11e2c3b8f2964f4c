// Stand-in for a Play services safe-parcelable data holder (outside library, not served here): the
// fields lorrirex.ParcelCreator(25) reads into it; the project only reads these, so nothing is written.
package results;

import android.os.Parcel;
import android.os.Parcelable;

public class CampaignHandler extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<CampaignHandler> CREATOR = new lorrirex.ParcelCreator(25);

    public String first;
    public String second;
    public int type;

    public CampaignHandler() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
