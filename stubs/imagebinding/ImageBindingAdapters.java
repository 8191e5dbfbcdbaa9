// Stand-in for MVVMHabit's image binding adapter (not served): what the layouts call to show an
// image from a URL, with a placeholder resource.
package imagebinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class ImageBindingAdapters {

    private ImageBindingAdapters() {
    }

    /**
     * Loads url into imageView with Glide, showing placeholderRes (when not 0) until it arrives.
     * With no url, any earlier load is cancelled and placeholderRes (when not 0) is shown.
     */
    public static void loadImage(ImageView imageView, String url, int placeholderRes) {
        RequestManager glide = Glide.with(imageView);
        if (TextUtils.isEmpty(url)) {
            glide.clear(imageView);
            if (placeholderRes != 0) {
                imageView.setImageResource(placeholderRes);
            }
            return;
        }
        RequestBuilder<Drawable> request = glide.load(url);
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes);
        }
        request.into(imageView);
    }
}
