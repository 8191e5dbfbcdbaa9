/*
 * Shows two download pages in a ViewPager2 with a matching tab strip: a DownloadFragment with
 * style 1 under the animation title and one with style 2 under the wallpaper title. The starting
 * page comes from the launching intent's "style" extra. The bars are styled white with dark icons
 * before the layout is inflated through data binding.
 */
package com.solnelia.wallpaper.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.Blingwallpaper.hd.R;
import com.solnelia.wallpaper.databinding.ActivityDownloadBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.material.ads.DownloadFragment;
import com.gyf.immersionbar.ImmersionBar;

public class DownloadActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarColor(R.color.white);
        bar.navigationBarColor(R.color.white);
        bar.navigationBarDarkIcon(true, 0.2f);
        bar.statusBarDarkFont(true, 0.2f);
        bar.init();

        super.onCreate(savedInstanceState);
        ActivityDownloadBinding binding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.activity_download, null, false, null);
        setContentView(binding.getRoot());

        // The list holds the two fragment instances, and createFragment() returns them by position
        // instead of creating new ones.
        final List<Fragment> fragmentList = new ArrayList<>();
        Fragment fragment1 = new DownloadFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("style", 1);
        fragment1.setArguments(bundle1);
        fragmentList.add(fragment1);

        Fragment fragment2 = new DownloadFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("style", 2);
        fragment2.setArguments(bundle2);
        fragmentList.add(fragment2);

        final FragmentStateAdapter pagerAdapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment createFragment(int position) {
                return fragmentList.get(position);
            }
        };
        binding.viewPager.setAdapter(pagerAdapter);
        // The titles follow the same order as fragmentList, so tab i names page i.
        String[] titles = {getString(R.string.animation), getString(R.string.wallpaper)};
        ArrayList<String> titleList = new ArrayList<>();
        Collections.addAll(titleList, titles);
        binding.tabLayout.setViewPager(binding.viewPager, titleList);

        Intent data = getIntent();
        // A missing extra defaults to 1, which opens page 0; style 2 opens page 1.
        final int style = data.getIntExtra("style", 1);
        // styles start at 1, pages at 0
        binding.viewPager.setCurrentItem(style - 1, false);
    }
}
