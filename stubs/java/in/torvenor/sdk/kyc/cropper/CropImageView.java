// Stand-in for the image cropper's CropImageView (vendored cropper library, outside code): only
// the option enums the project's parcel creator reads.
package in.torvenor.sdk.kyc.cropper;

public class CropImageView {
    // Crop shape.
    public enum a_2 { RECTANGLE, OVAL }

    // Guidelines.
    public enum b_2 { OFF, ON_TOUCH, ON }

    // Request size options.
    public enum c_2 { NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    // Scale type.
    public enum d_2 { FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE }
}
