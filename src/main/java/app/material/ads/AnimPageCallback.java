/*
 * Page-change callback for the banner pager, whose onPageScrolled override has an empty body.
 */
package app.material.ads;

import androidx.viewpager2.widget.ViewPager2;

public class AnimPageCallback extends ViewPager2.OnPageChangeCallback {

    public AnimPageCallback(AnimFragment fragment) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
