/*
 * Serves AnimFragment in three roles, chosen by kind. As a LiveData observer it turns a type list
 * into tab pages (kind 0) or appends a banner list (any other kind). As an RxJava consumer it
 * advances the banner pager on each timer tick. The banner branch starts that timer when ads are
 * enabled, with a new handler as the tick consumer. Every branch works on the owner's binding,
 * adapters and fragment list.
 */
package app.material.ads;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import com.solnelia.base.base.Application;
import com.solnelia.wallpaper.bean.Banner;
import com.solnelia.wallpaper.bean.Type;
import com.solnelia.wallpaper.databinding.FragmentAnimBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class BannerHandler implements Observer, Consumer {
    /**
     * onChanged takes the type branch for 0 and the banner branch for any other value. accept
     * ignores it.
     */
    public final int kind;
    public final AnimFragment owner;

    public BannerHandler(AnimFragment animFragment, int kind) {
        this.kind = kind;
        this.owner = animFragment;
    }

    @Override
    public void accept(Object obj) {
        // advance the banner unless the user is touching it
        if (!this.owner.binding.bannerPager.isPressed()) {
            // Wraps to the start. With 3 banners and current item 2, the next value is 3, which is
            // not below the count, so the pager goes to 0.
            int currentItem = this.owner.binding.bannerPager.getCurrentItem() + 1;
            this.owner.binding.bannerPager.setCurrentItem(currentItem >= this.owner.bannerAdapter.getItemCount() ? 0 : currentItem);
        }
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // Holds Type elements. The page list and the title list are built in the same
                // order.
                List list = (List) obj;
                Objects.requireNonNull(this.owner);
                ArrayList arrayList = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add(((Type) it.next()).getEnName());
                }
                // Pages from an earlier delivery are removed, and the adapter told, before the new
                // ones go in.
                int oldPages = this.owner.fragments.size();
                this.owner.fragments.clear();
                // Uses the old size, so the adapter's count matches the now empty list. With 0 old
                // pages nothing is removed.
                this.owner.pagerAdapter.notifyItemRangeRemoved(0, oldPages);
                for (int i = 0; i < list.size(); i++) {
                    AnimFragment animFragment = this.owner;
                    // Only the first page, and only when style is 1, becomes selectedType. isMain
                    // below tests the same condition.
                    boolean becomesSelected = animFragment.style == 1 && i == 0;
                    if (becomesSelected) {
                        AnimFragment.selectedType = (Type) list.get(i);
                    }
                    Type type = (Type) list.get(i);
                    List<Fragment> fragments = animFragment.fragments;
                    int style = animFragment.style;
                    int id = type.getId();
                    int isAll = type.getIsAll();
                    boolean isMain = animFragment.style == 1 && i == 0;
                    WallpaperListFragment wallpaperListFragment = new WallpaperListFragment();
                    // The page's arguments carry style, the type's id, its isAll value and isMain.
                    Bundle bundle = new Bundle();
                    bundle.putInt("style", style);
                    bundle.putInt("type", id);
                    bundle.putInt("isAll", isAll);
                    bundle.putBoolean("isMain", isMain);
                    wallpaperListFragment.setArguments(bundle);
                    fragments.add(wallpaperListFragment);
                    // Each insert is announced right after the add, so position i already exists
                    // when the adapter reads it.
                    animFragment.pagerAdapter.notifyItemInserted(i);
                }
                // Keeps every tab page alive offscreen; with 4 types the limit is 4.
                this.owner.binding.pager.setOffscreenPageLimit(list.size());
                FragmentAnimBinding binding = this.owner.binding;
                binding.tabLayout.setViewPager(binding.pager, arrayList);
                return;
            default:
                List<Banner> banners = (List) obj;
                // Appended after any banners already present.
                this.owner.bannerAdapter.addData(banners);
                // With ads off, the banner views keep their current visibility and no timer
                // starts.
                if (Application.adsEnabled) {
                    this.owner.binding.bannerPager.setVisibility(View.VISIBLE);
                    this.owner.binding.indicator.setVisibility(View.VISIBLE);
                    // auto-scroll the banner every three seconds
                    Observable.interval(3L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BannerHandler(this.owner, 2), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                }
                return;
        }
    }
}
