package in.torvenor.sdk.kyc.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the image to crop with the crop window over it. With a fixed aspect ratio the window is the
 * largest rectangle of that ratio centred in the image; otherwise it is the whole image.
 */
public class CropImageView extends ImageView {
    // Crop shape.
    public enum a_2 { RECTANGLE, OVAL }

    // Guidelines.
    public enum b_2 { OFF, ON_TOUCH, ON }

    // Request size options.
    public enum c_2 { NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    // Scale type.
    public enum d_2 { FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE }

    private final Paint windowPaint = new Paint();
    private Bitmap bitmap;
    private in.torvenor.sdk.kyc.cropper.c_2 options;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setStrokeWidth(4f);
        windowPaint.setColor(Color.WHITE);
    }

    public void setImage(Bitmap bitmap, in.torvenor.sdk.kyc.cropper.c_2 options) {
        this.bitmap = bitmap;
        this.options = options;
        setImageBitmap(bitmap);
    }

    /** The crop window in image pixels; the ratio is m parts high to n parts wide. */
    public Rect getCropRect() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (!options.l) {
            return new Rect(0, 0, width, height);
        }
        int cropWidth = width;
        int cropHeight = Math.round(width * options.m / options.n);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * options.n / options.m);
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    public Bitmap getCroppedImage() {
        Rect window = getCropRect();
        return Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF window = new RectF(getCropRect());
        getImageMatrix().mapRect(window);
        window.offset(getPaddingLeft(), getPaddingTop());
        if (options.a == a_2.OVAL) {
            canvas.drawOval(window, windowPaint);
        } else {
            canvas.drawRect(window, windowPaint);
        }
    }
}
