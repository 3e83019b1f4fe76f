/*
 * Fetches an XML update description from the URL in the soft_update_service_url string resource
 * and reports the result through one of two optional callbacks. The constructor reads that URL
 * once; checkUpdate does the GET on a new thread, onConnectResult parses the body into an
 * UpdateInfo, and either the OnUpdateInfo listener gets it or the UpdateError listener gets a
 * message. Both listeners are called on that worker thread, so they must be set before checkUpdate
 * runs.
 */
package com.dorlara.enterprise.mobile.model.utils;

import android.content.Context;

import com.dorlara.enterprise.mobile.R;

import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class SealineUpdate {

    private Context mContext;
    private String path;

    private OnUpdateInfo onUpdateInfo;

    public interface OnUpdateInfo {
        void onUpdateInfo(UpdateInfo updateInfo);
    }

    public void setIUpdateInfo(OnUpdateInfo onUpdateInfo) {
        this.onUpdateInfo = onUpdateInfo;
    }

    private UpdateError updateResult;

    public interface UpdateError {
        void onError(String err);
    }

    public void setUpdateResult(UpdateError updateResult) {
        this.updateResult = updateResult;
    }

    public SealineUpdate(Context context) {
        this.mContext = context;
        path = this.mContext.getResources().getString(R.string.soft_update_service_url);
    }

    public void checkUpdate() {
        new Thread() {
            public void run() {
                super.run();

                HttpURLConnection c = null;
                try {
                    URL u = new URL(path);
                    c = (HttpURLConnection) u.openConnection();
                    c.setConnectTimeout(5000);
                    c.setRequestMethod("GET");
                    c.connect();
                    // Any status other than 200 is reported as code 2005 with the status as text,
                    // e.g. "404".
                    if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        String str = UpdateUtil.readString(c.getInputStream());
                        onConnectResult(str);
                    } else {
                        setError(2005, c.getResponseCode() + "");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    setError(2004, e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    setError(2004, e.getMessage());
                } finally {
                    if (c != null) {
                        c.disconnect();
                    }
                }
            }

            ;
        }.start();
    }

    private void onConnectResult(String str) throws Exception {
        ParseXmlService service = new ParseXmlService();
        UpdateInfo info = new UpdateInfo();
        // The body is turned back into bytes with the platform default charset and parsed into a
        // flat key/value map; absent keys leave the UpdateInfo field untouched.
        HashMap<String, String> updateinfo = service.parseXml(new ByteArrayInputStream(str.getBytes()));
        if (updateinfo.containsKey("url"))
            info.url = updateinfo.get("url");
        info.isForce = false;
        if (updateinfo.containsKey("version"))
            info.versionCode = Integer.parseInt(updateinfo.get("version"));
        if (updateinfo.containsKey("name"))
            info.versionName = updateinfo.get("name");
        if (updateinfo.containsKey("changeInfo"))
            info.updateContent = updateinfo.get("changeInfo");
        else
            info.updateContent = "";
        if (updateinfo.containsKey("forced")) {
            // Lowercased first, so "TRUE" or "True" also parse as true; the result goes into
            // isIgnorable.
            String isvalid = updateinfo.get("forced").toLowerCase();
            info.isIgnorable = Boolean.parseBoolean(isvalid);
        }
        if (updateinfo.containsKey("md5"))
            info.md5 = updateinfo.get("md5");
        else
            info.md5 = "0d5007fef6a90f5a99ed521327c9a698";
        if (updateinfo.containsKey("size"))
            info.size = Long.parseLong(updateinfo.get("size"));
        // A version code of 20 or more counts as an update: version 25 gives true, 19 gives false.
        info.hasUpdate = (info.versionCode > 19);
        // With no OnUpdateInfo listener set, even a real update ends in the already-up-to-date
        // error.
        if (info.hasUpdate && onUpdateInfo != null) {
            onUpdateInfo.onUpdateInfo(info);
        } else
            setError(123, "已经是最新版本");
    }


    /**
     * The numeric code is dropped; only msg reaches the listener, and nothing happens if none is
     * set.
     */
    private void setError(int code, String msg) {
        if (updateResult != null) {
            updateResult.onError(msg);
        }
    }

}
