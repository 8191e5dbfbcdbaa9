/*
 * This activity binds to VpnStateService, keeps the bound service and a state listener, and drives
 * the connect screen from service states through updateUi. A connect request first asks the system
 * for VPN consent through VpnService.prepare. When consent is already held, it calls the node
 * connect API for the selected node, posts the timeout and shows CONNECTING. updateUi returns at
 * once while no service is bound, so states shown before onServiceConnected are dropped. Clicks,
 * ad callbacks, activity results and delayed actions go to listener objects that receive this
 * activity and an integer code.
 */
package com.solnelia.vpn.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.blankj.utilcode.util.Utils;
import transformer.ResponseFilter;
import transformer.ResponseMapper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.freetech.vpn.logic.StateListenerImpl;
import com.freetech.vpn.logic.VpnStateService;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.solnelia.vpn.BR;
import com.solnelia.vpn.R;
import com.solnelia.vpn.databinding.ActivityVpnBinding;
import com.solnelia.vpn.viewmodel.VpnViewModel;

import app.ads.AdManager;
import app.ads.AdPositionPicker;
import androidx.activity.result.contract.ActivityResultContracts;
import repository.VpnRepository;
import listener.ActivityResultListener;
import listener.DelayedAction;
import listener.InterstitialAdListener;
import listener.NativeAdListener;
import listener.ViewClickListener;
import observer.ConnectNodeObserver;
import com.blankj.utilcode.util.ResourceUtils;

import me.goldze.mvvmhabit.base.BaseActivity;

@Route(path = "/vpn/main")
public class VpnActivity extends BaseActivity<ActivityVpnBinding, VpnViewModel> {

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. While it is null, updateUi
     * and timeoutRunnable do nothing.
     */
    public VpnStateService service;
    public ServiceConnection serviceConnection;
    public VpnStateService.ErrorState errorState = VpnStateService.ErrorState.NO_ERROR;

    /**
     * Passed to the service through setUserTimeout each time it binds. This is separate from the
     * fixed 10000 ms timeout that connectVpn posts.
     */
    public int userTimeout = 10;

    /**
     * Registered with ActivityResultListener code 0 in initViewObservable. connectVpn launches it
     * with the consent intent from VpnService.prepare.
     */
    public ActivityResultLauncher<Intent> vpnPrepareLauncher;
    /**
     * Registered with ActivityResultListener code 1. Both launchers are registered before the
     * activity starts, which registerForActivityResult requires.
     */
    public ActivityResultLauncher<Intent> notificationPermissionLauncher;

    // UI和Handler控制
    public Handler handler = new Handler(Looper.myLooper());
    /**
     * Posted 10000 ms after each connect request. If the service is bound and not yet CONNECTED,
     * it disconnects, shows FAIL and reports a timeout for the selected node. With no service it
     * does nothing. It is removed when CONNECTED, FAIL or DISCONNECTED is shown and in onDestroy.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (service != null && service.getState()!= VpnStateService.State.CONNECTED) {
                service.disconnect();
                // The name is read before updateUi(FAIL) because, with smartChoice set, that call
                // moves selectedNode to the next node. The report therefore names the node that
                // timed out.
                String serverName = viewModel.selectedNode.getB03();
                updateUi(VpnStateService.State.FAIL);
                //连接失败，返回超时
                VpnViewModel viewModel = VpnActivity.this.viewModel;
                viewModel.reportError("超时",serverName);

            }
        }
    };

    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;

    public VpnStateService.VpnStateListener stateListener = new StateListenerImpl(this);

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_vpn;
    }

    @Override
    public void initData() {
        // When the Lottie animation ends, DelayedAction code 0 runs one second later. It is posted
        // on a new Handler rather than the field handler, so onDestroy does not remove it.
        binding.lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束后的操作
                new Handler(Looper.myLooper()).postDelayed(new DelayedAction(VpnActivity.this, 0), 1000);
            }
        });
        // Starts with the same blue that updateUi sets for CONNECTING.
        setButtonColor(R.color.color4E8DFF);
        viewModel.loadNodes();

        // 设置按钮点击事件
        binding.connectBtn.setOnClickListener(new ViewClickListener(this,0));
        binding.selectLocationBtn.setOnClickListener(new ViewClickListener(this,1));
        serviceConnection = new VpnServiceConnection();
        Intent intent = new Intent(this, VpnStateService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The service field is filled
        // later, in onServiceConnected, not by this call.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Without position "200408", a link ad is shown in adLayout. Otherwise a native ad picked
        // for that position is loaded, and NativeAdListener receives it.
        if (!AdPositionPicker.hasPosition("200408")) {
            AdManager.showLinkAd(this, binding.adLayout, null);
        }else {
            AdManager.loadNativeAd(this,
                    AdPositionPicker.pickAd("200408", 5),
                    new NativeAdListener(this)
            );
        }
        // The interstitial is loaded with the application context, and only when position "200404"
        // exists.
        if (AdPositionPicker.hasPosition("200404")) {
            AdManager.loadInterstitial(Utils.getApp(),
                    AdPositionPicker.pickAd("200404", 3).getPos_id(),
                    new InterstitialAdListener(this)
            );
        }
    }

    @Override
    public VpnViewModel initViewModel() {
        return new VpnViewModel(getApplication(), VpnRepository.getInstance());
    }

    @Override
    public void initViewObservable() {
        vpnPrepareLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultListener(this,0)
        );

        notificationPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultListener(this,1)
        );

        // ActivityResultListener code 2 is also used as the observer of profileEvent.
        viewModel.profileEvent.observe(this, new ActivityResultListener(this,2));
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    public class VpnServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // The cast works only for the in-process LocalBinder that VpnStateService returns.
            VpnStateService.LocalBinder binder = (VpnStateService.LocalBinder) iBinder;
            service = binder.getService();
            service.registerListener( stateListener);
            service.setUserTimeout(userTimeout);
            // Shows the service's current state at once, so a connection made before this activity
            // bound is reflected.
            updateUi(service.getState());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("VpnActivity", "onServiceDisconnected: Service断开连接");
            // The listener is not unregistered here. onDestroy unregisters it only when service is
            // still non-null.
            service = null;
        }
    }

    public final void connectVpn(){

        // prepare returns null when consent is already granted. Otherwise the consent screen is
        // launched and no connect call is made here.
        Intent intent = VpnService.prepare(VpnActivity.this);
        if (intent != null) {
            vpnPrepareLauncher.launch(intent, null);
        } else {
            // With no selected node, nothing is requested, no timeout is posted and the UI is
            // unchanged.
            if (viewModel.selectedNode != null) {

                VpnViewModel vpnViewModel = viewModel;
                String nodeId = String.valueOf(vpnViewModel.selectedNode.getB01());
                // The node id comes from B01. The response passes through ResponseMapper, then
                // ResponseFilter. The view model is the doOnSubscribe callback, and
                // ConnectNodeObserver handles the result.
                vpnViewModel.model.api.connectNode(nodeId)
                        .compose(new ResponseMapper())
                        .compose(new ResponseFilter())
                        .doOnSubscribe(vpnViewModel)
                        .subscribe(new ConnectNodeObserver(vpnViewModel));
                //启动超时检测
                handler.postDelayed(timeoutRunnable, 10000);
                // CONNECTING is shown before the API answers. Each call posts another copy of
                // timeoutRunnable; removeCallbacks clears every pending copy.
                updateUi(VpnStateService.State.CONNECTING);

            }
        }
    }

    public final void updateUi(VpnStateService.State state) {
        if (service == null) return;
        // Only CONNECTING plays the GIF through Glide; every other state sets the same drawable as
        // a plain resource.
        if (state == VpnStateService.State.CONNECTING) {
            // 加载GIF资源，签名按应用版本和夜间模式区分缓存
            RequestBuilder<GifDrawable> requestBuilder = Glide.with(VpnActivity.this)
                    .asGif()
                    .load(R.drawable.connectting);
            requestBuilder.into(binding.connectingImg);

        } else {
            binding.connectingImg.setImageResource(R.drawable.connectting);
        }

        // The image stays visible for CONNECTING and DISABLED and is hidden for all other states.
        binding.connectingImg.setVisibility(
                (state == VpnStateService.State.CONNECTING || state == VpnStateService.State.DISABLED)
                        ? View.VISIBLE
                        : View.GONE
        );

        // 确定连接状态

        if (state == VpnStateService.State.CONNECTED) {
            viewModel.statusText.set(getString(R.string.vpn_state_connected));
            viewModel.statusIcon.set(ResourceUtils.getDrawable(R.mipmap.connect_success));
            binding.connectBtn.setText(R.string.vpn_disconnect);
            // Setting progress to the duration jumps the animation to its last frame.
            binding.lottieView.setProgress(binding.lottieView.getDuration()); // 强制播放到最后一帧
            handler.removeCallbacks(timeoutRunnable);
        } else if (state == VpnStateService.State.CONNECTING) {
            viewModel.statusText.set(getString(R.string.vpn_state_connecting));
            // CONNECTING resets the buttons to blue after a FAIL had made them red.
            setButtonColor(R.color.color4E8DFF);
        } else if (state == VpnStateService.State.FAIL) {
            // The attempt has ended: its timeout must not fail it, report it or move on again.
            handler.removeCallbacks(timeoutRunnable);
            setButtonColor(R.color.colorFF5E7F);
            viewModel.statusIcon.set(ResourceUtils.getDrawable(R.mipmap.connect_fail));
            viewModel.statusText.set(getString(R.string.vpn_state_fail));
            binding.connectBtn.setText(R.string.vpn_connect);
            VpnViewModel viewModel = this.viewModel;
            // A failure moves the selection only while the smart choice is set. With 3 nodes, index 2
            // wraps to 0 and index 0 goes to 1. A node not found in the list (indexOf gives -1)
            // becomes index 0.
            if (viewModel.smartChoice){
                // 切换到列表中的下一个节点，末尾时回到第一个
                int selectedIndex = viewModel.nodeList.indexOf(viewModel.selectedNode);
                viewModel.selectedNode = (selectedIndex == viewModel.nodeList.size() -1
                        ?viewModel.nodeList.get(0)
                        :viewModel.nodeList.get(selectedIndex + 1));
            }
        } else if (state == VpnStateService.State.DISCONNECTED) {
            // The status icon returns to the success mipmap and the status text is cleared.
            handler.removeCallbacks(timeoutRunnable);
            viewModel.statusIcon.set(ResourceUtils.getDrawable(R.mipmap.connect_success));
            viewModel.statusText.set("");
            binding.connectBtn.setText(R.string.vpn_connect);
        }
    }

    /**
     * Routes to "/main/complete" through ARouter, then runs DelayedAction code 1 one second later
     * on a new Handler.
     */
    public final void navigateToComplete() {
        ARouter.getInstance()
                .build("/main/complete")
                .navigation();
        // 延迟1秒后执行
        new Handler(Looper.myLooper()).postDelayed(new DelayedAction(VpnActivity.this,1), 1000);
    }

    /**
     * 设置按钮颜色
     */
    public final void setButtonColor(int colorRes) {

        // Both backgrounds must be GradientDrawable, or the casts throw. The connect button gets a
        // solid fill, and the location button gets a 2-pixel stroke and text in the same color.
        Drawable drawable = binding.connectBtn.getBackground();
        int colorValue = getResources().getColor(colorRes);
        ((GradientDrawable) drawable).setColor(colorValue);
        drawable = binding.selectLocationBtn.getBackground();
        colorValue = getResources().getColor(colorRes);
        ((GradientDrawable) drawable).setStroke(2,colorValue);
        binding.selectLocationBtn.setTextColor(getResources().getColor(colorRes));

    }

    @Override
    public void onDestroy() {
        // Each release step runs only if its resource exists (the binding always does), and the
        // timeout is removed before super.onDestroy.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (service != null) {
            service.unregisterListener(stateListener);
        }
        // unbindService runs even when service is null, which happens once onServiceDisconnected
        // has cleared it.
        unbindService(serviceConnection);
        handler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }
}
