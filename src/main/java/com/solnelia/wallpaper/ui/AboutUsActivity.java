/*
 * Shows the about screen. It styles the status and navigation bars, fills the version text from
 * the installed app's version name through a formatted string resource, and gives the close
 * control an ActionClickListener built with this activity.
 */
package com.solnelia.wallpaper.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Blingwallpaper.hd.R;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;

import app.ui.listeners.ActionClickListener;
import com.gyf.immersionbar.ImmersionBar;

public class AboutUsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ImmersionBar bar = ImmersionBar.with(this);
        // A colour int of 0 is fully transparent, and the status bar font is left light.
        bar.getBarParams().statusBarColor = 0;
        bar.navigationBarColor(R.color.white);
        bar.navigationBarDarkIcon(true, 0.2F);
        bar.statusBarDarkFont(false, 0.2F);
        bar.init();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        TextView versionView = findViewById(R.id.version);
        String version = StringUtils.getString(R.string.version, AppUtils.getAppVersionName());
        versionView.setText(version);

        findViewById(R.id.finish).setOnClickListener(new ActionClickListener(this));
    }
}
