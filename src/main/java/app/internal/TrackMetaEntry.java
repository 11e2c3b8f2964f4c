package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 23). */
public final class TrackMetaEntry implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(23);

  public String scaleType;
  public String bundleId;
  public String targetChannel;
  public String categoryId;
  public String subscriptionId;
  public String labelId;
  public String channelHint;
  public String filterSignature;
  public String rawAudioUrl;
  public String effectParam;
  public String presetTag;
  public String qualityMode;
  public String fftSize;
  public String sourceTag;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only read here: nothing writes these models.
  }
}
