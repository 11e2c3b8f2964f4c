package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 11). */
public final class TrackMeta implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(11);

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

  public TrackMeta(String scaleType, String bundleId, String targetChannel, String categoryId, String subscriptionId, String labelId, String channelHint, String filterSignature, String rawAudioUrl, String effectParam, String presetTag, String qualityMode, String fftSize, String sourceTag) {
    this.scaleType = scaleType;
    this.bundleId = bundleId;
    this.targetChannel = targetChannel;
    this.categoryId = categoryId;
    this.subscriptionId = subscriptionId;
    this.labelId = labelId;
    this.channelHint = channelHint;
    this.filterSignature = filterSignature;
    this.rawAudioUrl = rawAudioUrl;
    this.effectParam = effectParam;
    this.presetTag = presetTag;
    this.qualityMode = qualityMode;
    this.fftSize = fftSize;
    this.sourceTag = sourceTag;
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
