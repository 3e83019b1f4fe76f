/*
 * Long-running Android service that polls NetMgr.getWaitApprove every 10 seconds and posts a
 * notification opening SplashActivity in approve mode while documents wait. When g_strUserType is
 * the driver type, it also starts a location client with a 5000 ms scan and a second thread that
 * sends the latest position through NetMgr.updateCarLocation whenever it changes, checking every
 * 10 seconds. The Running flag, set in onCreate and cleared in onDestroy, ends both loops, and the
 * location listener and UpdateThread share m_NewLoc.
 */
package com.dorlara.enterprise.mobile.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.enterprise.mobile.model.utils.SealinePublic;
import com.dorlara.enterprise.mobile.ui.splash.SplashActivity;
import com.dorlara.framework.data.dataset.DataSet;

public class BackgroundService extends Service {
	/**
	 * One fixed id, so each new approval notice replaces the previous one instead of stacking.
	 */
	static final int NOTIFICATION_ID = 291;
	private NotificationManager nm;
	private boolean Running = false;
	private Thread myThread = null;
	LocationClient mLocClient;
	private LatLng m_Loc = null;
	private LatLng m_NewLoc = null;
	public MyLocationListener myListener = new MyLocationListener();
	private Thread myUpdateThread = null;

	@Override
	public void onCreate() {
		super.onCreate();
		Running = true;
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		myThread = new Thread(new BackThread());
		myThread.setDaemon(true);
		myThread.start();
		// Other user types get only the approval poll; mLocClient then stays null, which onDestroy
		// checks for.
		if (!SealinePublic.g_strUserType.equals("司机用户"))
			return;
		myUpdateThread = new Thread(new UpdateThread());
		myUpdateThread.setDaemon(true);
		myUpdateThread.start();
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Fixes arrive every 5000 ms, twice as often as UpdateThread reads them.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Running = false;
		if (mLocClient != null)
			mLocClient.stop();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 每次启动服务时执行
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// 服务被系统杀死后自动重启
		return START_STICKY;
	}

	public class BackThread implements Runnable {
		@Override
		public void run() {
			while (Running) {
				try {
					DataSet dsWaitApprove = NetMgr.getWaitApprove();
					// Notifies only when the first table has at least one row; a null or empty
					// result just waits.
					if (dsWaitApprove != null && dsWaitApprove.getTables().getCount() > 0
							&& dsWaitApprove.getTables().getAt(0).getRows().getCount() > 0) {
						// 有单据待审批

						// 初始化Intent 并指定跳转后的Activity界面 和参数
						Intent intent = new Intent(BackgroundService.this, SplashActivity.class);
						// 将Intent封装进PendingIntent中
						intent.putExtra("jumpModel", "approve");
						PendingIntent pendingIntent = PendingIntent.getActivity(BackgroundService.this,
								0/* 整型的请求码。 */,
								intent, 0);

						Notification notification = new Notification.Builder(BackgroundService.this).setAutoCancel(true)
								.setTicker("审批通知").setSmallIcon(R.drawable.more_about_us).setContentTitle("审批通知")
								.setContentText("有新单据需要审批").setDefaults(
										Notification.DEFAULT_ALL)
								.setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent).getNotification();
						nm.notify(NOTIFICATION_ID, notification);
						// 10秒执行一次
						Thread.sleep(10000);
					} else {
						// 10秒执行一次
						Thread.sleep(10000);
					}
				} catch (Exception ex) {
					// An exception skips the sleep, so the next poll starts immediately.
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			if (location == null)
				return;

			double ld_lat = location.getLatitude();
			double ld_long = location.getLongitude();
			// Only the newest fix is kept; UpdateThread reads it on its next pass.
			m_NewLoc = new LatLng(ld_lat, ld_long);
		}
	}

	public class UpdateThread implements Runnable {
		@Override
		public void run() {
			while (Running) {
				try {
					if (m_NewLoc != null) {
						// Sends on the first fix, or when either coordinate differs from the last
						// one sent.
						if (m_Loc == null || (m_Loc.latitude != m_NewLoc.latitude)
								|| (m_Loc.longitude != m_NewLoc.longitude)) {
							m_Loc = m_NewLoc;
                            NetMgr.updateCarLocation(m_Loc.latitude,m_Loc.longitude);
						}
					}
					// 10秒检查一次位置变化
					Thread.sleep(10000);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

}
