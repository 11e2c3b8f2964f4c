package app.internal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/** A safe-parcel model read by {@link SwitchingParcelCreator} (kind 9). */
public final class ImageEnhancementRecord implements Parcelable {
  public static final Parcelable.Creator CREATOR = new SwitchingParcelCreator(9);

  public String parentId;
  public String author;
  public String coverImageUrl;
  public String storyBody;
  public String publishDate;
  public ImageMetadata storyImage;
  public ImageMetadata themeChannelImage;

  public ImageEnhancementRecord(String parentId, String author, String coverImageUrl, String storyBody, String publishDate, ImageMetadata storyImage, ImageMetadata themeChannelImage) {
    this.parentId = parentId;
    this.author = author;
    this.coverImageUrl = coverImageUrl;
    this.storyBody = storyBody;
    this.publishDate = publishDate;
    this.storyImage = storyImage;
    this.themeChannelImage = themeChannelImage;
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
