// Stand-in for the VPN engine's state service (com.freetech.vpn, a strongSwan-style engine, not served):
// a local bound Service that moves through the states the VPN screen shows. No tunnel is built.
package com.freetech.vpn.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.freetech.vpn.data.VpnProfile;

import java.util.ArrayList;
import java.util.List;

public class VpnStateService extends Service {
    /** Delay of the stand-in handshake and of the teardown. */
    static final long CONNECT_DELAY_MS = 1000;
    static final long DISCONNECT_DELAY_MS = 300;

    public enum State { DISABLED, CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, FAIL }

    public enum ErrorState { NO_ERROR, AUTH_FAILED, PEER_AUTH_FAILED, LOOKUP_FAILED, UNREACHABLE, GENERIC_ERROR }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VpnStateListener> listeners = new ArrayList<>();
    private State state = State.DISABLED;
    private ErrorState errorState = ErrorState.NO_ERROR;
    private VpnProfile profile;
    private int userTimeout;

    private final Runnable finishConnect = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(timeout);
            ErrorState error = check(profile);
            setState(error == ErrorState.NO_ERROR ? State.CONNECTED : State.FAIL, error);
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(finishConnect);
            setState(State.FAIL, ErrorState.UNREACHABLE);
        }
    };

    private final Runnable finishDisconnect = new Runnable() {
        @Override
        public void run() {
            setState(State.DISCONNECTED, ErrorState.NO_ERROR);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void registerListener(VpnStateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        listeners.remove(listener);
    }

    public State getState() {
        return state;
    }

    public ErrorState getErrorState() {
        return errorState;
    }

    public VpnProfile getProfile() {
        return profile;
    }

    /** Seconds a connect may take before it fails as UNREACHABLE; 0 or less means no limit. */
    public void setUserTimeout(int seconds) {
        userTimeout = seconds;
    }

    /** Starts a (stand-in) connection: CONNECTING now, then CONNECTED or FAIL after about a second. */
    public void connect(VpnProfile profile) {
        cancelPending();
        this.profile = profile;
        setState(State.CONNECTING, ErrorState.NO_ERROR);
        handler.postDelayed(finishConnect, CONNECT_DELAY_MS);
        if (userTimeout > 0) {
            handler.postDelayed(timeout, userTimeout * 1000L);
        }
    }

    /** DISCONNECTING, then DISCONNECTED; nothing happens when there is no connection or attempt. */
    public void disconnect() {
        if (state == State.DISABLED || state == State.DISCONNECTED || state == State.DISCONNECTING) {
            return;
        }
        cancelPending();
        setState(State.DISCONNECTING, ErrorState.NO_ERROR);
        handler.postDelayed(finishDisconnect, DISCONNECT_DELAY_MS);
    }

    private void cancelPending() {
        handler.removeCallbacks(finishConnect);
        handler.removeCallbacks(timeout);
        handler.removeCallbacks(finishDisconnect);
    }

    static ErrorState check(VpnProfile profile) {
        if (profile == null || TextUtils.isEmpty(profile.getGateway())) {
            return ErrorState.LOOKUP_FAILED;
        }
        String type = profile.getVpnType() == null ? VpnProfile.TYPE_IKEV2_EAP : profile.getVpnType();
        if (!type.startsWith("ikev2-")) {
            return ErrorState.GENERIC_ERROR;
        }
        if (!VpnProfile.TYPE_IKEV2_CERT.equals(type)
                && (TextUtils.isEmpty(profile.getUsername()) || TextUtils.isEmpty(profile.getPassword()))) {
            return ErrorState.AUTH_FAILED;
        }
        return ErrorState.NO_ERROR;
    }

    private void setState(State newState, ErrorState newError) {
        state = newState;
        errorState = newError;
        // Listeners hear of every change on the main looper, after the state has been set.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (VpnStateListener listener : new ArrayList<>(listeners)) {
                    listener.stateChanged();
                }
            }
        });
    }
}
