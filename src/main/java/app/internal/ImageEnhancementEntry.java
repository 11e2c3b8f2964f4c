package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 21). */
public final class ImageEnhancementEntry implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(21);

  public String parentId;
  public String author;
  public String coverImageUrl;
  public String storyBody;
  public String publishDate;
  public ImageMetadataEntry storyImage;
  public ImageMetadataEntry themeChannelImage;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only read here: nothing writes these models.
  }
}
