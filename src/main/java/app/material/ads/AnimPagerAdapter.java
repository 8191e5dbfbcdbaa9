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
}
