package app.background;

import android.graphics.Canvas;

import in.torvenor.sdk.kyc.mlkit.GraphicOverlay;

/**
 * Base class for a graphic drawn on a {@link GraphicOverlay}: scales image coordinates by the
 * overlay's scale factor.
 */
public abstract class BundleWrapper {
    public final GraphicOverlay overlay;

    public BundleWrapper(GraphicOverlay overlay) {
        this.overlay = overlay;
    }

    public abstract void draw(Canvas canvas);

    public float scale(float imagePixel) {
        return imagePixel * overlay.scaleFactor;
    }
}
