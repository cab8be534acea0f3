/*
 * Static helpers that apply menu-item features to a MenuItem. A MenuItemWrapper receives the call
 * through its own method, and any other item gets the framework MenuItem method, but only on API
 * 26 and above. On older platforms a plain MenuItem is left unchanged, so each setter does nothing
 * there. wrapMenuItem likewise calls wrap only on MenuItemWrapper instances and returns any other
 * item as it is, ignoring the callback.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.MenuItem;

public final class MenuItemHelper {
    public static MenuItem wrapMenuItem(MenuItem menuItem, MenuItemCallback callback) {
        // A plain MenuItem comes back as the same object and the callback is not used.
        return menuItem instanceof MenuItemWrapper ? ((MenuItemWrapper) menuItem).wrap(callback) : menuItem;
    }

    public static void setAlphabeticShortcutCompat(MenuItem menuItem, char alphabeticChar, int alphabeticModifiers) {
        if (menuItem instanceof MenuItemWrapper) {
            ((MenuItemWrapper) menuItem).setAlphabeticShortcut(alphabeticChar, alphabeticModifiers);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // This overload with modifiers exists only from API 26; below that, a plain item keeps
            // its current shortcut.
            menuItem.setAlphabeticShortcut(alphabeticChar, alphabeticModifiers);
        }
    }

    public static void setContentDescriptionCompat(MenuItem menuItem, CharSequence contentDescription) {
        if (menuItem instanceof MenuItemWrapper) {
            ((MenuItemWrapper) menuItem).setContentDescription(contentDescription);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // The framework setter needs API 26, so older plain items keep no description.
            menuItem.setContentDescription(contentDescription);
        }
    }

    public static void setIconTintListCompat(MenuItem menuItem, ColorStateList iconTintList) {
        if (menuItem instanceof MenuItemWrapper) {
            ((MenuItemWrapper) menuItem).setIconTintList(iconTintList);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // The tint list and mode setters follow the same order: wrapper first, then the
            // framework on API 26+, and nothing otherwise.
            menuItem.setIconTintList(iconTintList);
        }
    }

    public static void setIconTintModeCompat(MenuItem menuItem, PorterDuff.Mode iconTintMode) {
        if (menuItem instanceof MenuItemWrapper) {
            ((MenuItemWrapper) menuItem).setIconTintMode(iconTintMode);
        } else if (Build.VERSION.SDK_INT >= 26) {
            menuItem.setIconTintMode(iconTintMode);
        }
    }

    public static void setNumericShortcutCompat(MenuItem menuItem, char numericChar, int numericModifiers) {
        if (menuItem instanceof MenuItemWrapper) {
            ((MenuItemWrapper) menuItem).setNumericShortcut(numericChar, numericModifiers);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // Same API 26 limit as the alphabetic shortcut setter.
            menuItem.setNumericShortcut(numericChar, numericModifiers);
        }
    }

    public static void setTooltipTextCompat(MenuItem menuItem, CharSequence tooltipText) {
        if (menuItem instanceof MenuItemWrapper) {
            ((MenuItemWrapper) menuItem).setTooltipText(tooltipText);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // Tooltips on a plain item are only set from API 26.
            menuItem.setTooltipText(tooltipText);
        }
    }
}
