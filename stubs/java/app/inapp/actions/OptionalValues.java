// Stand-in for a Play services parcel holder (outside code): only what the project calls.
package app.inapp.actions;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionalValues extends safeparcel.SafeParcelBase {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<OptionalValues> CREATOR = (Parcelable.Creator<OptionalValues>) (Parcelable.Creator<?>) new app.parcel2.ParcelCreatorSwitch(20);

    public int stamp;
    public String optStr;
    public long longValue;
    public Long optLong;
    public Float optInt;
    public String optText;
    public String optExtra;
    public Double optDouble;

    public OptionalValues(int stamp, String optStr, long longValue, Long optLong, Float optInt, String optText, String optExtra, Double optDouble) {
        this.stamp = stamp;
        this.optStr = optStr;
        this.longValue = longValue;
        this.optLong = optLong;
        this.optInt = optInt;
        this.optText = optText;
        this.optExtra = optExtra;
        this.optDouble = optDouble;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
