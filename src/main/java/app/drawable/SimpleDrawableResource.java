/*
 * A DrawableResource for any Drawable that reports the drawable's runtime class and a size of four
 * bytes per intrinsic pixel.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public final class SimpleDrawableResource extends DrawableResource<Drawable> {
    public SimpleDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public int getSize() {
        // Never below 1. E.g. 100 by 50 gives 20000. With -1 in one dimension the product is
        // negative and becomes 1; with -1 in both it is 4.
        return Math.max(1, 4 * drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight());
    }

    @Override
    public void release() {
    }
}
