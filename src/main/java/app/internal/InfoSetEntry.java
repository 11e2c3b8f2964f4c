package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 22). */
public final class InfoSetEntry implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(22);

  public TrackIndexEntry roleMapping;
  public String roleDescription;
  public String activityTag;
  public CodeLabel[] roles;
  public FrameBindingEntry[] imageCropCoordinates;
  public String[] messages;
  public ClientConfigGrid[] colors;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only read here: nothing writes these models.
  }
}
