/*
 * Static helper that looks up a theme attribute and returns the resource id it refers to, or a
 * fallback.
 */
package com.example.screenlock.pattern;

import android.content.Context;
import android.util.TypedValue;

public class Resources {

    private Resources() {
    }

    public static int resolveAttribute(Context context, int attr,
                                       int fallbackResId) {
        TypedValue outValue = new TypedValue();
        // With resolveRefs true, references are followed to the final resource; when the theme
        // lacks the attribute the call returns false and fallbackResId is returned instead.
        return context.getTheme().resolveAttribute(attr, outValue, true) ? outValue.resourceId
                : fallbackResId;
    }

    public static int resolveAttribute(Context context, int attr) {
        // Callers of this overload get 0 when the attribute is not resolved.
        return resolveAttribute(context, attr, 0);
    }
}
