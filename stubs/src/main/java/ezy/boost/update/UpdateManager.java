// Stand-in for the ezy update library's UpdateManager: runs the checker and parser, then prompts for a newer version.
package ezy.boost.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * create() gives the builder; check() runs the checker on its own thread and reports on the main
 * thread. Downloading and installing are left to the host the url is opened in.
 */
public class UpdateManager implements ICheckAgent {
    private final Context mContext;
    private boolean mWifiOnly;
    private boolean mManual;
    private String mUrl;
    private OnFailureListener mOnFailureListener;
    private IUpdateChecker mChecker;
    private IUpdateParser mParser;
    private String mInfo;
    private UpdateError mError;

    private UpdateManager(Context context) {
        mContext = context;
    }

    public static UpdateManager create(Context context) {
        return new UpdateManager(context);
    }

    public UpdateManager setWifiOnly(boolean wifiOnly) {
        mWifiOnly = wifiOnly;
        return this;
    }

    public UpdateManager setManual(boolean manual) {
        mManual = manual;
        return this;
    }

    public UpdateManager setUrl(String url) {
        mUrl = url;
        return this;
    }

    public UpdateManager setOnFailureListener(OnFailureListener listener) {
        mOnFailureListener = listener;
        return this;
    }

    public UpdateManager setChecker(IUpdateChecker checker) {
        mChecker = checker;
        return this;
    }

    public UpdateManager setParser(IUpdateParser parser) {
        mParser = parser;
        return this;
    }

    @Override
    public void setInfo(String info) {
        mInfo = info;
    }

    @Override
    public void setError(UpdateError error) {
        mError = error;
    }

    public void check() {
        new Thread(() -> {
            mChecker.check(this, mUrl);
            UpdateInfo info = null;
            if (mError == null) {
                try {
                    info = mParser.parse(mInfo);
                    if (!info.hasUpdate) mError = new UpdateError(1002, "已经是最新版本");
                } catch (Exception e) {
                    mError = new UpdateError(2006, e.toString());
                }
            }
            final UpdateInfo found = info;
            new Handler(Looper.getMainLooper()).post(() -> {
                // A found update is always offered; the library skips a version the user chose to
                // ignore.
                if (mError == null) prompt(found);
                else if (mOnFailureListener != null) mOnFailureListener.onFailure(mError);
            });
        }).start();
    }

    private void prompt(final UpdateInfo info) {
        // The dialog always has a dismiss button and ignores isForce, which the library's prompt
        // honours.
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + info.versionName)
                .setMessage(info.updateContent)
                .setPositiveButton("更新", (dialog, which) ->
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url))))
                .setNegativeButton("取消", null)
                .show();
    }
}
