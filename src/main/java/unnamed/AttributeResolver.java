/*
 * Reads colors, dimensions, drawables and text appearances out of styled attribute arrays,
 * preferring resource lookups through AppCompatResources over the array's own getters. Each
 * resolver first checks that the index holds a value and a non-zero resource id, loads through
 * AppCompat when both hold, and otherwise falls back to the plain TypedArray or TintTypedArray
 * method. The two color methods share one logic and differ only in the array type they accept.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.resources.TextAppearance;

public class AttributeResolver {

    public static ColorStateList resolveColorStateList(Context context, TypedArray attributes, int index) {

        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            // A zero id means the attribute holds a literal value rather than a resource
            // reference, so it goes on to the fallbacks below.
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        // On API 15 and lower a raw color is wrapped into a single-color list. White is the
        // default here, so an attribute whose color is exactly white cannot be told apart from a
        // missing one and falls through to getColorStateList.
        if (Build.VERSION.SDK_INT <= 15) {
            int baseColor = attributes.getColor(index, Color.WHITE);
            if (baseColor != Color.WHITE) {
                // If we don't have a ColorStateList but have an integer Color, create a plain
                // ColorStateList from it
                return ColorStateList.valueOf(baseColor);
            }
        }

        return attributes.getColorStateList(index);
    }

    public static ColorStateList resolveColorStateListCompat(Context context, TintTypedArray compatArraty, int index) {

        if (compatArraty.hasValue(index)) {
            int resourceId = compatArraty.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        if (Build.VERSION.SDK_INT <= 15) {
            int baseColor = compatArraty.getColor(index, Color.WHITE);
            if (baseColor != Color.WHITE) {
                // If we don't have a ColorStateList but have an integer Color, create a plain
                // ColorStateList from it
                return ColorStateList.valueOf(baseColor);
            }
        }

        return compatArraty.getColorStateList(index);
    }

    public static int resolveDimensionPixelSize(Context context, TypedArray attributes,
                                                int index,
                                                int defaultIfNull) {
        final TypedValue value = new TypedValue();
        // getValue fills the TypedValue without resolving it; a TYPE_ATTRIBUTE result carries the
        // referenced attribute id in data, which is then looked up in the current theme.
        if (attributes.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            // The value is an attribute reference, so resolve the dimension from the theme
            TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            final int resolved = a.getDimensionPixelSize(0, defaultIfNull);

            // The temporary array from obtainStyledAttributes is recycled once its single value
            // has been read.
            a.recycle();
            return resolved;
        }
        return attributes.getDimensionPixelSize(index, defaultIfNull);
    }

    public static Drawable resolveDrawable(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable value = AppCompatResources.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attributes.getDrawable(index);
    }

    /**
     * Returns index when the array holds a value there, else defaultIndex, so the caller can
     * choose between two attribute indices.
     */
    public static int getIndexIfHasValue(TypedArray attributes, int index, int defaultIndex) {
        if (attributes.hasValue(index)) {
            return index;
        }
        return defaultIndex;
    }

    public static TextAppearance resolveThemeContext(Context context, TypedArray attributes,
                                                    int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                return new TextAppearance(context, resourceId);
            }
        }
        // Both a missing value and a literal in place of a style reference give null, so callers
        // must handle a missing text appearance.
        return null;
    }
}
