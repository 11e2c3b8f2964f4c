package dialog;

import shape.ColorValue;
import shape.ShapeBackgroundDrawable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;

import app.internal.AttributeResolver;
import app.internal.DialogInsets;

import java.util.WeakHashMap;

import alertdialog.AlertBuilder;
import alertdialog.AlertDialogHandle;

import overlay.ThemeOverlay;

import themes.ThemedContextWrapper;

import viewcompat.ViewElevation;
import viewcompat.ViewRegistry;

/**
 * Dialog builder that puts the dialog background in a shape drawable, drawn inside theme-defined
 * insets.
 */
public final class MaterialAlertDialogBuilder extends AlertBuilder {
    public final Rect insets;
    public final ShapeBackgroundDrawable materialBackground;

    public MaterialAlertDialogBuilder(Context context) {
        // The overlay context is built before the base builder runs, so every later attribute
        // lookup reads the themed context.
        super(createOverlayContext(context), resolveOverlayTheme(context));
        Context context2 = this.params.context;
        Resources.Theme theme = context2.getTheme();
        this.insets = DialogInsets.getBackgroundInsets(context2, 2130968623, 2132083024);
        // A non-zero resourceId means the attribute points at a color resource. Otherwise data
        // holds the color inline.
        TypedValue typedColor = AttributeResolver.resolveOrThrow(context2, 2130968885, MaterialAlertDialogBuilder.class.getCanonicalName());
        int i = typedColor.resourceId;
        int color = i != 0 ? context2.getColor(i) : typedColor.data;
        TypedArray obtainStyledAttributes = context2.obtainStyledAttributes(null, v5.Styleables.MATERIAL_ALERT_DIALOG, 2130968623, 2132083024);
        // Style index 4 overrides the theme color, and the resolved color is the fallback.
        int color2 = obtainStyledAttributes.getColor(4, color);
        // The TypedArray is recycled right after the single read.
        obtainStyledAttributes.recycle();
        ShapeBackgroundDrawable materialShapeDrawable = new ShapeBackgroundDrawable(context2, null, 2130968623, 2132083024);
        materialShapeDrawable.initElevationOverlay(context2);
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(color2));
        // android.R.attr.dialogCornerRadius only exists from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            float dimension = typedValue.getDimension(this.params.context.getResources().getDisplayMetrics());
            // Only a dimension value (TYPE_DIMENSION is 5) that is non-negative replaces the
            // corners. Anything else keeps the shape's own corner size.
            if (typedValue.type == 5 && dimension >= 0.0f) {
                ColorValue builder = materialShapeDrawable.state.shapeModel.toBuilder();
                builder.setCornerSize(dimension);
                materialShapeDrawable.setShapeAppearanceModel(builder.build());
            }
        }
        this.materialBackground = materialShapeDrawable;
    }

    private static Context createOverlayContext(Context context) {
        TypedValue typedValue = AttributeResolver.resolve(context, 2130969633);
        // When the overlay attribute is unset this gives 0, and no extra wrapper is added.
        int i = typedValue == null ? 0 : typedValue.data;
        Context themedContext = ThemeOverlay.wrap(context, null, 2130968623, 2132083024);
        return i != 0 ? new ThemedContextWrapper(themedContext, i) : themedContext;
    }

    private static int resolveOverlayTheme(Context context) {
        TypedValue typedValue = AttributeResolver.resolve(context, 2130969633);
        // Reads the same attribute as createOverlayContext, so the two must stay in step.
        return typedValue != null ? typedValue.data : 0;
    }

    @Override
    public final AlertDialogHandle create() {
        AlertDialogHandle dialog = super.create();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        Drawable drawable = this.materialBackground;
        // The background takes the decor view's elevation as it stands when the dialog is created.
        if (drawable instanceof ShapeBackgroundDrawable) {
            WeakHashMap views = ViewRegistry.views;
            ((ShapeBackgroundDrawable) drawable).setElevation(ViewElevation.getElevation(decorView));
        }
        Rect rect = this.insets;
        // The inset leaves a margin, set by insets, between the window edge and the visible
        // background.
        window.setBackgroundDrawable(new InsetDrawable(drawable, rect.left, rect.top, rect.right, rect.bottom));
        // The touch listener gets the same rect, so it sees the same inset area as the background.
        decorView.setOnTouchListener(new InsetTouchListener(dialog, rect));
        return dialog;
    }

    @Override
    public final AlertBuilder setAdapter(ListAdapter listAdapter, DialogInterface.OnClickListener onClickListener) {
        super.setAdapter(listAdapter, onClickListener);
        return this;
    }

    /**
     * Resource-id setters delegate to the base builder. The String setters below write params
     * directly.
     */
    public final void message(int i) {
        super.setMessageRes(i);
    }

    @Override
    public final void setMessage(String message) {
        this.params.message = message;
    }

    @Override
    public final AlertBuilder setNegativeButtonText(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        throw null;
    }

    public final void negativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        super.setNegativeButton(i, onClickListener);
    }

    @Override
    public final void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.params.onCancelListener = onCancelListener;
    }

    @Override
    public final AlertBuilder setPositiveButtonText(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        throw null;
    }

    public final void positiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        super.setPositiveButton(i, onClickListener);
    }

    public final void title(int i) {
        super.setTitleRes(i);
    }

    @Override
    public final void setTitle(String title) {
        this.params.title = title;
    }

    @Override
    public final void setView(View view) {
        this.params.view = view;
    }
}
