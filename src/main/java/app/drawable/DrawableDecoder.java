/*
 * Accepts every Drawable source and wraps it as a SimpleDrawableResource, ignoring the requested
 * width, height and options; a null source decodes to null.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import app.decode.DecodeOptions;
import app.decode.Decoder;
import app.engine.CachedResource;

public class DrawableDecoder implements Decoder<Drawable> {
    @Override
    public boolean handles(Drawable source, DecodeOptions options) {
        return true;
    }

    @Override
    public CachedResource<Drawable> decode(Drawable source, int width, int height, DecodeOptions options) {
        if (source != null) {
            return new SimpleDrawableResource(source);
        }
        return null;
    }
}
