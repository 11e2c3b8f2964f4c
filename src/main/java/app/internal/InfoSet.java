package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 10). */
public final class InfoSet implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(10);

  public TrackIndex roleMapping;
  public String roleDescription;
  public String activityTag;
  public CodeLabelEntry[] roles;
  public FrameBinding[] imageCropCoordinates;
  public String[] messages;
  public ClientConfigNameGroup[] colors;

  public InfoSet(TrackIndex roleMapping, String roleDescription, String activityTag, CodeLabelEntry[] roles, FrameBinding[] imageCropCoordinates, String[] messages, ClientConfigNameGroup[] colors) {
    this.roleMapping = roleMapping;
    this.roleDescription = roleDescription;
    this.activityTag = activityTag;
    this.roles = roles;
    this.imageCropCoordinates = imageCropCoordinates;
    this.messages = messages;
    this.colors = colors;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only read here: nothing writes these models.
  }
}
