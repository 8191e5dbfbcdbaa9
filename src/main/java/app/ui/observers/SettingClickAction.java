/*
 * Runs the settings action picked by the position passed to the constructor, asking the view model
 * to start an activity. Position 0 opens feedback, 1 favorites and 2 the about page. Positions 3
 * and 4 open the download page with style 2 or 1. Any other value opens a web page with the
 * privacy policy URL.
 */
package app.ui.observers;

import android.os.Bundle;

import com.solnelia.base.ui.WebViewActivity;
import com.solnelia.wallpaper.ui.AboutUsActivity;
import com.solnelia.wallpaper.ui.DownloadActivity;
import com.solnelia.wallpaper.ui.FavoritesActivity;
import com.solnelia.wallpaper.ui.FeedbackActivity;
import com.solnelia.wallpaper.viewmodel.SettingViewModel;

import command.TaskCallable;

public final class SettingClickAction implements TaskCallable {
    public final int kind;
    public final SettingViewModel viewModel;

    /**
     * The position is stored as kind and never changes, so each settings entry needs its own
     * instance.
     */
    public SettingClickAction(SettingViewModel viewModel, int settingClickpos) {
        this.kind = settingClickpos;
        this.viewModel = viewModel;
    }

    @Override
    public final void call() {
        switch (kind) {
            case 0:
                viewModel.startActivity(FeedbackActivity.class, null);
                break;
            case 1:
                viewModel.startActivity(FavoritesActivity.class, null);
                break;
            case 2:
                viewModel.startActivity(AboutUsActivity.class, null);
                break;
            // Cases 3 and 4 differ only in the style int they pass, and the mapping is crossed: 3
            // gives style 2 and 4 gives style 1.
            case 3: {
                /* 下载中心，style 2 */
                Bundle bundle = new Bundle();
                bundle.putInt("style", 2);
                viewModel.startActivity(DownloadActivity.class, bundle);
                break;
            }
            case 4: {
                /* 下载中心，style 1 */
                Bundle bundle = new Bundle();
                bundle.putInt("style", 1);
                viewModel.startActivity(DownloadActivity.class, bundle);
                break;
            }
            // Negative positions and any above 4 also land here.
            default: {
                /* 点击隐私 */
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://docs.example/PrivacyPolicy.html");
                viewModel.startActivity(WebViewActivity.class, bundle);
                break;
            }
        }
    }
}
