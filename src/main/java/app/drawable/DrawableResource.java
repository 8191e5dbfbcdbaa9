/*
 * Holds one non-null drawable as a cached resource. When the drawable has a constant state, get
 * returns a new drawable built from it, so each caller gets its own instance; without one, every
 * caller gets the same instance. initialize prepares the bitmap of a BitmapDrawable, or the first
 * frame of an AnimatedDrawable, for drawing.
 */
package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Objects;

import app.animated.AnimatedDrawable;
import app.engine.CachedResource;
import app.engine.Preparable;

public abstract class DrawableResource<T extends Drawable> implements CachedResource<T>, Preparable {
    public final T drawable;

    public DrawableResource(T drawable) {
        this.drawable = Objects.requireNonNull(drawable, "Argument must not be null");
    }

    @Override
    public T get() {
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable;
        } else {
            return (T) constantState.newDrawable();
        }
    }

    @Override
    public void initialize() {
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof AnimatedDrawable) {
            ((AnimatedDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }
}
