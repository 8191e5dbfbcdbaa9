/*
 * Loads a drawable resource for targetContext, trying CompatResources first and the ResourceLoader
 * framework lookup second. For the compat path a given theme is applied by wrapping targetContext
 * in a ThemedContext; for the fallback it is passed directly.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.compat.ResourceLoader;
import app.resources.CompatResources;
import app.support.ContextHelper;
import app.themes.ThemedContext;

public final class DrawableLoader {
    /**
     * One flag for all threads: once a NoClassDefFoundError turns it off, every later call goes
     * straight to the fallback.
     */
    public static volatile boolean enabled = true;


    public static Drawable loadDrawable(Context context, Context targetContext, int resId, Resources.Theme theme) {
        try {
            if (enabled) {
                return CompatResources.getDrawable(theme != null
                        ? new ThemedContext(targetContext, theme)
                        : targetContext, resId);
            }
        } catch (NoClassDefFoundError e) {
            // compat loader is not available, stop trying it
            enabled = false;
        } catch (IllegalStateException e) {
            // When context and targetContext share a package, the IllegalStateException is
            // rethrown. Otherwise the drawable comes from ContextHelper.DrawableApi.
            if (context.getPackageName().equals(targetContext.getPackageName())) {
                throw e;
            }
            return ContextHelper.DrawableApi.getDrawable(targetContext, resId);
        } catch (Resources.NotFoundException e) {
        }

        // fall back to the framework lookup with the given or the context's theme
        Resources.Theme useTheme = theme == null ? targetContext.getTheme() : theme;
        // Reached when the compat path is off, has just been turned off, or did not find the
        // resource. Without a given theme, targetContext's theme is used.
        return ResourceLoader.DrawableAccess.getDrawable(targetContext.getResources(), resId, useTheme);
    }
}
