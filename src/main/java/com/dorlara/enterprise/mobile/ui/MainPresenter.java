/*
 * Presenter for MainActivity that runs a heartbeat and the background service while the app is
 * open and shuts both down on exit. init starts a daemon thread calling NetMgr.DoCommand("1")
 * every 3 seconds and starts BackgroundService, keeping its Intent. ExitPrompt asks for
 * confirmation, clears bOnline to end the heartbeat, sends DoCommand("0") on a separate thread and
 * posts EXIT, and the EXIT handler dismisses the loading dialog, stops the service and kills the
 * process.
 */
package com.dorlara.enterprise.mobile.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import com.dorlara.enterprise.base.AppPresenter;
import com.dorlara.enterprise.mobile.model.data.NetMgr;

public class MainPresenter extends AppPresenter<MainActivity> {
    private static final int DOCOMMAND = 101;
    private static final int EXIT = 401;

    /**
     * Kept so the EXIT case stops the same service that init started; null until init runs.
     */
    private Intent intent = null;
    private boolean bOnline = true;
    private Thread myThread = null;

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case DOCOMMAND: {
                // Heartbeat results arrive here but are not used; the message still goes on to the
                // superclass.
                break;
            }
            case EXIT: {
                getView().dismissDialog();
                getView().stopService(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                break;
            }
        }
        return super.handleMessage(message);
    }

    @Override
    protected void init() {
        super.init();
        // 启动心跳包
        myThread = new Thread(new MyThread());
        myThread.setDaemon(true);
        myThread.start();
        //启动后台服务
        intent = new Intent(getView(), BackgroundService.class);
        getView().startService(intent);

    }

    private class MyThread implements Runnable {
        @Override
        public void run() {
            // Cleared by ExitPrompt's confirm action, so the loop ends at its next check.
            while (bOnline) {
                try {
                    Message message = mHandler.obtainMessage(DOCOMMAND);
                    message.obj = NetMgr.DoCommand("1");
                    MainPresenter.this.mHandler.sendMessage(message);
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void ExitPrompt() {
        getView().showDialog("", "确定要退出智慧商砼吗?",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainPresenter.this.getView().showLoadingDialog("正在退出，请稍后...");
                        // Cleared first so the heartbeat loop stops at its next check.
                        bOnline = false;
                        new Thread() {
                            public void run() {
                                super.run();
                                Message message = MainPresenter.this.mHandler.obtainMessage(EXIT);
                                // Runs on its own thread; EXIT is posted only after DoCommand
                                // returns, so the process is killed after that call completes.
                                message.obj = NetMgr.DoCommand("0");
                                MainPresenter.this.mHandler.sendMessage(message);
                            }

                            ;
                        }.start();
                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
