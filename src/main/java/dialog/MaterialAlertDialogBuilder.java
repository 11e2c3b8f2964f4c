/*
 * Builds AlertDialogs that use Material theming and a shaped background drawn inside insets. The
 * constructor first wraps the caller's context in theme overlays, and every value after that is
 * read from the themed context. It reads the background insets and fills a MaterialShapeDrawable
 * with a color taken from the dialog style, then applies the theme's dialog corner radius on API
 * 28 and above. create() puts both results on the built dialog: the window background becomes that
 * drawable inset by insets, and the decor view gets an InsetDialogOnTouchListener that uses the
 * same rect. The other overrides pass straight through to AlertDialog.Builder.
 */
package dialog;

import com.google.android.material.dialog.InsetDialogOnTouchListener;
import com.google.android.material.dialog.MaterialDialogs;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;

public final class MaterialAlertDialogBuilder extends AlertDialog.Builder {
    public final Rect insets;
    public final MaterialShapeDrawable materialBackground;

    public MaterialAlertDialogBuilder(Context context) {
        // createOverlayContext and resolveOverlayTheme resolve the same attribute on the caller's
        // context, so the wrapped context and the theme id passed to the base agree; when the
        // attribute is missing, the theme id is 0.
        super(createOverlayContext(context), resolveOverlayTheme(context));
        // getContext returns the builder's themed context, so the insets, colors and radius below
        // are read with the overlays applied.
        Context context2 = getContext();
        Resources.Theme theme = context2.getTheme();
        this.insets = MaterialDialogs.getDialogBackgroundInsets(context2, 2130968623, 2132083024);
        TypedValue typedColor = AttributeResolver.resolveOrThrow(context2, 2130968885, MaterialAlertDialogBuilder.class.getCanonicalName());
        int i = typedColor.resourceId;
        // A color attribute can either point to a color resource or hold the color inline. A
        // nonzero resourceId means it points to a resource, so the color is loaded from resources;
        // otherwise data already holds the color value.
        int color = i != 0 ? context2.getColor(i) : typedColor.data;
        TypedArray obtainStyledAttributes = context2.obtainStyledAttributes(null, com.google.android.material.R.styleable.MaterialAlertDialog, 2130968623, 2132083024);
        // Index 4 of the MaterialAlertDialog styleable replaces the theme color only when the
        // style sets it; otherwise color is kept. The TypedArray is recycled straight away because
        // it is not used again.
        int color2 = obtainStyledAttributes.getColor(4, color);
        obtainStyledAttributes.recycle();
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(context2, null, 2130968623, 2132083024);
        // The elevation overlay is set up here so that the elevation applied in create() can take
        // effect on this drawable.
        materialShapeDrawable.initializeElevationOverlay(context2);
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(color2));
        // android.R.attr.dialogCornerRadius exists only from API 28, hence the version guard.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            float dimension = typedValue.getDimension(getContext().getResources().getDisplayMetrics());
            // Type 5 is TypedValue.TYPE_DIMENSION. Only a dimension of zero or more replaces all
            // four corner sizes, for example 28dp at density 2 gives 56px corners. Any other value
            // leaves the shape from the style.
            if (typedValue.type == 5 && dimension >= 0.0f) {
                ShapeAppearanceModel.Builder builder = materialShapeDrawable.getShapeAppearanceModel().toBuilder();
                builder.setAllCornerSizes(dimension);
                materialShapeDrawable.setShapeAppearanceModel(builder.build());
            }
        }
        this.materialBackground = materialShapeDrawable;
    }

    private static Context createOverlayContext(Context context) {
        TypedValue typedValue = AttributeResolver.resolve(context, 2130969633);
        // A null result or zero data means no extra overlay, and the MaterialThemeOverlay-wrapped
        // context is returned unchanged.
        int i = typedValue == null ? 0 : typedValue.data;
        Context themedContext = MaterialThemeOverlay.wrap(context, null, 2130968623, 2132083024);
        return i != 0 ? new ContextThemeWrapper(themedContext, i) : themedContext;
    }

    private static int resolveOverlayTheme(Context context) {
        TypedValue typedValue = AttributeResolver.resolve(context, 2130969633);
        return typedValue != null ? typedValue.data : 0;
    }

    @Override
    public final AlertDialog create() {
        AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        Drawable drawable = this.materialBackground;
        // The background takes the decor view's elevation as it stands when create() runs.
        if (drawable instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) drawable).setElevation(ViewCompat.getElevation(decorView));
        }
        Rect rect = this.insets;
        // The background is drawn inset by insets, and the same rect goes to the touch listener,
        // so the touch handling and the drawn area share identical insets.
        window.setBackgroundDrawable(new InsetDrawable(drawable, rect.left, rect.top, rect.right, rect.bottom));
        decorView.setOnTouchListener(new InsetDialogOnTouchListener(dialog, rect));
        return dialog;
    }

    @Override
    public final AlertDialog.Builder setAdapter(ListAdapter listAdapter, DialogInterface.OnClickListener onClickListener) {
        super.setAdapter(listAdapter, onClickListener);
        return this;
    }

    /**
     * Resource-id setters delegate to the base builder, as do the CharSequence setters below.
     */
    public final void message(int i) {
        super.setMessage(i);
    }

    @Override
    public final AlertDialog.Builder setMessage(CharSequence message) {
        return super.setMessage(message);
    }

    @Override
    public final AlertDialog.Builder setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        return super.setNegativeButton(charSequence, onClickListener);
    }

    public final void negativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        super.setNegativeButton(i, onClickListener);
    }

    @Override
    public final AlertDialog.Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        return super.setOnCancelListener(onCancelListener);
    }

    @Override
    public final AlertDialog.Builder setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        return super.setPositiveButton(charSequence, onClickListener);
    }

    public final void positiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        super.setPositiveButton(i, onClickListener);
    }

    public final void title(int i) {
        super.setTitle(i);
    }

    @Override
    public final AlertDialog.Builder setTitle(CharSequence title) {
        return super.setTitle(title);
    }

    @Override
    public final AlertDialog.Builder setView(View view) {
        return super.setView(view);
    }
}
