/*
 * Handles a loaded Config by copying its flag strings into Application statics, then optionally
 * hiding the VPN tab when a tun interface exists. It then picks a local IPv6 address and starts an
 * asynchronous country lookup whose result goes to CountryVpnConsumer. Each flag is on only when
 * its field equals exactly "1"; any other value, including null, turns it off. The same
 * is_show_vpn flag both enables the tun scan and is passed on as useExtendedList, which selects
 * the longer country list in the consumer. The lookup runs on the io scheduler and delivers on the
 * Android main thread; lookup errors are only printed, so the consumer never runs.
 */
package app.ui.observers;

import com.solnelia.base.base.Application;
import com.solnelia.wallpaper.bean.Config;
import com.solnelia.wallpaper.ui.MainActivity;
import com.solnelia.wallpaper.viewmodel.MainViewModel;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;

import app.net.BaseObserver;
import io.reactivex.internal.functions.Functions;
import repository.FeedbackRepository;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ConfigObserver extends BaseObserver {
    public final MainViewModel viewModel;
    public final MainActivity activity;

    public ConfigObserver(MainViewModel viewModel, MainActivity mainActivity) {
        this.viewModel = viewModel;
        activity = mainActivity;
    }

    @Override
    public void onSuccess(Object result) {
        Config config = (Config) result;

        Application.showVpnWindow = "1".equals(config.vpn_windows);
        Application.showDownload = "1".equals(config.download_show);

        boolean useExtendedList = "1".equals(config.is_show_vpn);
        /* 判断是否使用了VPN（存在 tun 网卡） */
        if (useExtendedList) {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = networkInterfaces.nextElement();
                    // The first interface whose name contains tun turns adsEnabled off and ends the
                    // scan.
                    if (networkInterface.getName().contains("tun")) {
                        Application.adsEnabled = false;
                        /* 隐藏VPN按钮 */
                        viewModel.tabVisible.postValue(false);

                        break;
                    }
                }
            } catch (SocketException ex) {
                // If interfaces can't be listed, adsEnabled is left as it was and the country lookup
                // still runs.
                ex.printStackTrace();
            }
        }

        FeedbackRepository repository = viewModel.model;

        // 获取本机第一个非回环的 IPv6 地址（去掉 % 后的作用域），没有则为空串
        String ipAddress = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Each address is pushed to the front, so the list holds them in reverse enumeration
            // order. The loop below therefore picks the last matching address that was enumerated.
            LinkedList<InetAddress> addresses = new LinkedList<>();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                    Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        addresses.addFirst(inetAddresses.nextElement());
                    }
                }
            }
            for (InetAddress address : addresses) {
                if (!address.isLoopbackAddress()) {
                    String hostAddress = address.getHostAddress();
                    // A colon marks an IPv6 text form, so IPv4 addresses are skipped. For
                    // "fe80::1%wlan0" the % index is 7, and the result is "FE80::1".
                    if (hostAddress.indexOf(':') >= 0) {
                        int index = hostAddress.indexOf('%');
                        ipAddress = index < 0 ? hostAddress.toUpperCase()
                                : hostAddress.substring(0, index).toUpperCase();
                        break;
                    }
                }
            }
        } catch (SocketException ex) {
            // Assignment is followed at once by break, so on this exception ipAddress is still
            // empty and the query is sent with the empty string.
            ex.printStackTrace();
        }

        /* 根据本机 IP 查询国家 */
        repository.api.queryCountry(ipAddress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountryVpnConsumer(viewModel, useExtendedList, activity), Throwable::printStackTrace, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }
}
