// Stand-in for the location SDK's LocationClient (com.baidu.location), which can't be had here.
// The device is in the stand-in: after start() the registered listeners get its fix on the main
// thread, then again every scan span (if 1000 ms or more) until stop().
// Test hook: setDeviceLocation(BDLocation) moves the device (default: Hangzhou, West Lake district).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation device = new BDLocation(30.2741, 120.1551, "浙江省", "杭州市", "179",
            "西湖区", "文三路", "90号");

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private Handler handler;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(device);
            }
            if (handler != null && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public static void setDeviceLocation(BDLocation location) {
        device = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            handler.post(report);
        }
    }

    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(report);
            handler = null;
        }
    }
}
