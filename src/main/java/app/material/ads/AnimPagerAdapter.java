package app.material.ads;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Pages are the fragment instances held in owner.fragments, and the page count always equals that
 * list's size.
 */
public class AnimPagerAdapter extends FragmentStateAdapter {
    public final AnimFragment owner;

    public AnimPagerAdapter(AnimFragment owner, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.owner = owner;
    }

    @Override
    public Fragment createFragment(int position) {
        return owner.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return owner.fragments.size();
    }

    /**
     * A page is known by its fragment instance, so pages built anew for a type list delivered
     * again replace the old ones instead of being taken for them.
     */
    @Override
    public long getItemId(int position) {
        return owner.fragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Fragment fragment : owner.fragments) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
