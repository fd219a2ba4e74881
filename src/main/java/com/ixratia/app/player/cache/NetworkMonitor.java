/*
 * Tracks the device connection as one shared monitor and passes each change to listeners that it
 * holds only by weak reference. The first register call with non-null arguments stores the
 * application context and starts system monitoring: a default-network callback from API 26, a
 * callback for a plain NetworkRequest on API 21 to 25, and a CONNECTIVITY_CHANGE broadcast
 * receiver below that. Every system event goes to updateNetworkState, which classifies the
 * connection as NETWORK_WIFI, NETWORK_MOBILE or NETWORK_NONE and notifies listeners on the main
 * thread. When unRegister empties the list, all system monitoring is torn down and the shared
 * instance is cleared, so the next getInstance builds a fresh monitor.
 */
package com.ixratia.app.player.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络连接状态分析与监控, 单例管理，使用弱引用集合保持对注册对象的监控
 *
 */

public class NetworkMonitor {

    /**
     * Values passed to NetChangeListener.netChange; NETWORK_NONE is also the result whenever no
     * connected or connecting network is found.
     */
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_NONE = 2;
    private static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Set back to null by unregisterNetworkListener, so a monitor obtained earlier can be detached
     * from the one later callers get.
     */
    private static volatile NetworkMonitor instance;
    /**
     * Weak references do not keep listeners alive, so each owner must hold its own strong
     * reference; cleared entries stay in the list and are skipped during notification.
     */
    private List<WeakReference<NetChangeListener>> listeners = new ArrayList<>();
    private Context appContext;
    private ConnectivityManager.NetworkCallback networkCallback;//5.0以后网络注册监听
    private BroadcastReceiver receiver;
    /**
     * Created lazily the first time a state change arrives off the main thread, and dropped with
     * its pending posts on teardown.
     */
    private Handler mainHandler;

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        // The lock keeps two threads from each creating a monitor when they call at the same time.
        synchronized (NetworkMonitor.class) {
            if (instance == null) {
                instance = new NetworkMonitor();
            }
        }
        return instance;
    }

    private void registerNetworkListener(Context appContext) {
        // Registration failures are printed and swallowed; appContext stays set, so later register
        // calls will not attempt registration again.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }
            // From API 26 only changes of the default network are reported; on API 21 to 25 an
            // empty NetworkRequest matches any network, so each network coming or going triggers a
            // recheck.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                networkCallback = createNetworkCallback();
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                NetworkRequest request = new NetworkRequest.Builder().build();
                networkCallback = createNetworkCallback();
                connectivityManager.registerNetworkCallback(request, networkCallback);
            } else {
                IntentFilter filter = new IntentFilter();
                filter.addAction(CONNECTIVITY_ACTION);
                // createReceiver also stores the receiver in a field so that
                // unregisterNetworkListener can remove it.
                appContext.registerReceiver(createReceiver(), filter);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册监听用于回传网络连接状态，在集合中使用弱引用保存，因此需要将其手动从集合中移除，否则会引用无效对象。
     */
    public void register(Context context, NetChangeListener netChangeListener) {
        if (context == null || netChangeListener == null) {
            return;
        }
        // Only the first call stores the context and starts monitoring; later calls only add to
        // the list. Registering the same listener twice adds two entries, and it is then notified
        // twice per change.
        if (appContext == null) {
            appContext = context.getApplicationContext();
            registerNetworkListener(appContext);
        }
        listeners.add(new WeakReference<>(netChangeListener));
    }

    /**
     * 从监听列表中删除指定的监听.
     */
    public void unRegister(NetChangeListener netChangeListener) {
        // A list that is already empty returns here, so teardown does not run a second time.
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        // 将对应的监听从集合移除。
        for (WeakReference<NetChangeListener> weakRef : listeners) {
            NetChangeListener delegate = weakRef.get();
            // Matching is by identity, and only the first matching entry is removed per call.
            if (delegate == netChangeListener) {
                listeners.remove(weakRef);
                // Leaving the loop right after remove is required; continuing to iterate an
                // ArrayList after a structural change would throw ConcurrentModificationException.
                break;
            }
        }
        if (listeners.isEmpty()) {
            unregisterNetworkListener();
        }
    }

    /**
     * 集合都为空的时候取消对网络的监听
     */
    private void unregisterNetworkListener() {
        // The callback branch is limited to API 21 and above, matching the API levels on which
        // registerNetworkListener creates a callback.
        if (networkCallback != null && android.os.Build.VERSION.SDK_INT >= 21) {
            ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                try {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            networkCallback = null;
        }
        if (receiver != null) {
            appContext.unregisterReceiver(receiver);
            receiver = null;
        }
        // Resets the whole singleton, including the listener list and context, so a later register
        // starts system monitoring from scratch.
        instance = null;
        listeners = new ArrayList<>();
        appContext = null;
        if (mainHandler != null) {
            // Drops notifications that were posted but not yet delivered, so listeners get no
            // event after teardown.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    private void notifyListeners(int netType) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        // Iterating over a copy lets a listener call register or unRegister from inside netChange
        // without breaking this loop.
        for (WeakReference<NetChangeListener> weakRef : new ArrayList<>(listeners)) {
            NetChangeListener delegate = weakRef.get();
            if (delegate != null) {
                delegate.netChange(netType);
            }
        }
    }

    private ConnectivityManager.NetworkCallback createNetworkCallback() {
        return new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // Both events recompute the whole state from ConnectivityManager rather than using
                // the Network passed in, so losing one network while another remains still reports
                // the one that remains.
                updateNetworkState();
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                updateNetworkState();
            }
        };
    }

    private BroadcastReceiver createReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (CONNECTIVITY_ACTION.equalsIgnoreCase(intent.getAction())) {
                    updateNetworkState();
                }
            }
        };
        return receiver;
    }

    private void updateNetworkState() {
        // Guards against callbacks that arrive after teardown has set appContext to null.
        if (appContext == null) {
            return;
        }
        ConnectivityManager connectivityMgr = (ConnectivityManager)appContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivityMgr == null) {
            return;
        }
        NetworkInfo netInfo = connectivityMgr.getActiveNetworkInfo();
        int netType = NETWORK_NONE;
        // Below API 23 Wi-Fi and mobile are queried separately and Wi-Fi wins when both are up;
        // e.g. Wi-Fi connecting while mobile is connected still gives NETWORK_WIFI.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo mobileNetwork = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetwork = connectivityMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetwork != null && (wifiNetwork.isConnected() || wifiNetwork.isConnectedOrConnecting())) {
                netType = NETWORK_WIFI;
            } else if (mobileNetwork != null && (mobileNetwork.isConnected() || mobileNetwork.isConnectedOrConnecting()
            )) {
                netType = NETWORK_MOBILE;
            }
        } else {
            if (netInfo != null && (netInfo.isConnected() || netInfo.isConnectedOrConnecting())) {
                // From API 23 any connected active network that is not Wi-Fi, for example
                // Ethernet, is reported as NETWORK_MOBILE.
                if (ConnectivityManager.TYPE_WIFI != netInfo.getType()) {
                    netType = NETWORK_MOBILE;
                } else {
                    netType = NETWORK_WIFI;
                }
            }
        }
        // Callbacks may run on a binder or other thread, so delivery is moved onto the main
        // thread; the copy into the final local captures the value for the Runnable.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            final int type = netType;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(type);
                }
            });
        } else {
            notifyListeners(netType);
        }
    }

}
