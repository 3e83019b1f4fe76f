// Stand-in for the Baidu location SDK's LocationClient: reads Android's last known GPS fix every scan span.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * While started, the last known GPS_PROVIDER fix is read at start and then every scan span on the
 * main looper, and handed to the listeners when there is one. Needs ACCESS_FINE_LOCATION.
 */
public class LocationClient {
    private final Context mContext;
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();

    private final Runnable mRead = new Runnable() {
        @Override
        public void run() {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            Location fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix != null) {
                BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude());
                for (BDLocationListener listener : mListeners) listener.onReceiveLocation(location);
            }
            // This reposts even at span 0, while Baidu's client reads only once when the span is
            // under 1000 ms.
            mHandler.postDelayed(this, mOption.getScanSpan());
        }
    };

    public LocationClient(Context context) {
        mContext = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mHandler.removeCallbacks(mRead);
        mHandler.post(mRead);
    }

    public void stop() {
        mHandler.removeCallbacks(mRead);
    }
}
