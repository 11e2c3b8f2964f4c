// Stand-in for Material Components' internal theme-attribute lookup (MaterialAttributes'
// resolve / resolveTypedValueOrThrow, which material 1.4.0 does not expose): only what the project calls.
package app.internal;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;

public final class AttributeResolver {
    private AttributeResolver() {
    }

    /** The attribute's value in the context's theme, or null when the theme does not set it. */
    public static TypedValue resolve(Context context, int attributeResId) {
        return MaterialAttributes.resolve(context, attributeResId);
    }

    /** As resolve, but a theme without the attribute throws, naming the component that needs it. */
    public static TypedValue resolveOrThrow(Context context, int attributeResId, String componentName) {
        TypedValue typedValue = resolve(context, attributeResId);
        if (typedValue == null) {
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme.",
                    componentName, context.getResources().getResourceName(attributeResId)));
        }
        return typedValue;
    }
}
