/*
 * Acts on the country lookup result by reading countryCode from the JSON and checking it against a
 * fixed list of codes. An outside code may show a once-per-day VPN prompt dialog; otherwise ads
 * are turned off and the VPN tab is hidden. useExtendedList, taken from the config, adds HK and CN
 * to the list. A null value, or JSON without a readable countryCode, leaves all state unchanged.
 */
package app.ui.observers;

import android.app.Activity;
import android.view.View;

import com.Blingwallpaper.hd.R;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonObject;
import com.solnelia.base.base.Application;
import com.solnelia.wallpaper.viewmodel.MainViewModel;

import java.util.Arrays;
import java.util.List;

import io.reactivex.functions.Consumer;
import com.afollestad.materialdialogs.MaterialDialog;

public final class CountryVpnConsumer implements Consumer {
    public final boolean useExtendedList;
    public final Activity activity;
    public final MainViewModel viewModel;

    public CountryVpnConsumer(MainViewModel viewModel, boolean useExtendedList, Activity activity) {
        this.viewModel = viewModel;
        this.useExtendedList = useExtendedList;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        List<String> list;
        boolean outsideList;
        String countryCode;

        if (value != null) {
            try {
                // If the key is missing, Gson's get returns null and the call throws; a non-string
                // value also fails. Either way the error is printed and the method returns without
                // changing state.
                countryCode = ((JsonObject) value).get("countryCode").getAsString();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            list = useExtendedList ? Arrays.asList("US", "AU", "CA", "SG", "JP", "GB", "DE", "SA", "AE", "FR", "NL", "HK", "CN")
                    : Arrays.asList("US", "AU", "CA", "SG", "JP", "GB", "DE", "SA", "AE", "FR", "NL");
            // When StringUtils.isTrimEmpty(countryCode) is true, the code is treated as inside the list and goes to
            // the hiding branch.
            outsideList = !StringUtils.isTrimEmpty(countryCode) && !list.contains(countryCode);
            // With useExtendedList false, CN is outside the list and can prompt. With it true, CN
            // is inside and hides the tab. US is inside both lists.
            if (outsideList) {
                // 国家代码不在列表中时，按配置弹出 VPN 提示
                if (Application.showVpnWindow) {
                    if (Application.adsEnabled) {
                        // The stored time defaults to -1 when never saved, which is not today, so
                        // the first result shows the dialog. The time is saved before showing, so
                        // later results on the same day skip it.
                        if (!TimeUtils.isToday(SPUtils.getInstance().getLong("last_open_vpn_window_time", -1L))) {
                            SPUtils.getInstance().put("last_open_vpn_window_time", System.currentTimeMillis());
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                            builder.customView(R.layout.main_dialog_layout_vpn, false);
                            MaterialDialog dialog = builder.build();
                            // The window background is cleared so only the custom layout is drawn,
                            // and outside taps do not close the dialog.
                            dialog.getWindow().setBackgroundDrawable(null);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            View btnView = dialog.findViewById(R.id.btn);
                            // Kind 0 on the main button opens the VPN route and dismisses. Kind 1
                            // on the close view only dismisses.
                            DialogButtonClickListener btnListener = new DialogButtonClickListener(dialog, 0);
                            btnView.setOnClickListener(btnListener);
                            View closeView = dialog.findViewById(R.id.close);
                            DialogButtonClickListener closeListener = new DialogButtonClickListener(dialog, 1);
                            closeView.setOnClickListener(closeListener);
                        }
                    }
                }
            } else {
                /* 隐藏 VPN 入口 */
                Application.adsEnabled = false;
                viewModel.tabVisible.postValue(false);
            }
        }
    }
}
