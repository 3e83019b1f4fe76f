/*
 * Runs an update check through the ezy.boost.update UpdateManager builder, supplying its own
 * checker and XML parser. The checker GETs the URL from the soft_update_service_url resource and
 * hands either the raw body or an UpdateError to the library's ICheckAgent; the parser turns such
 * a body into an UpdateInfo. The caller's OnFailureListener is passed to the builder, and check()
 * starts the process. The parsing rules match SealineUpdate.onConnectResult, but here the
 * UpdateInfo is returned instead of going to a callback, and having no update raises no error.
 */
package com.dorlara.enterprise.mobile.model.utils;

import android.content.Context;

import com.dorlara.enterprise.mobile.R;

import ezy.boost.update.ICheckAgent;
import ezy.boost.update.IUpdateChecker;
import ezy.boost.update.IUpdateParser;
import ezy.boost.update.OnFailureListener;
import ezy.boost.update.UpdateError;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class SealineUpdateManager {

    public static void checkUpdate(Context context, OnFailureListener onFailureListener) {
        // Final so the anonymous checker can capture it.
        final String path = context.getResources().getString(R.string.soft_update_service_url);
        UpdateManager.create(context)
                .setWifiOnly(false)
                .setOnFailureListener(onFailureListener)
                .setManual(true)
                .setUrl(path)
                .setChecker(new IUpdateChecker() {

                    @Override
                    public void check(ICheckAgent agent, String url) {
                        HttpURLConnection c = null;
                        try {
                            URL u = new URL(path);
                            c = (HttpURLConnection) u.openConnection();
                            // The 5000 ms limit covers opening the connection only.
                            c.setConnectTimeout(5000);
                            c.setRequestMethod("GET");
                            c.connect();
                            // A 200 response passes the unparsed body to the agent; any other
                            // status becomes UpdateError 2005 with the status as text.
                            if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                String str = UpdateUtil.readString(c.getInputStream());
                                agent.setInfo(str);
                            } else {
                                agent.setError(new UpdateError(2005, c.getResponseCode() + ""));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            agent.setError(new UpdateError(2004));
                        } finally {
                            // c is still null if the URL or openConnection threw, so disconnect
                            // runs only once a connection object exists.
                            if (c != null) {
                                c.disconnect();
                            }
                        }
                    }
                })
                .setParser(new IUpdateParser() {
                    @Override
                    public UpdateInfo parse(String str) throws Exception {
                        ParseXmlService service = new ParseXmlService();
                        UpdateInfo info = new UpdateInfo();
                        // A non-numeric version or size throws out of parse to the library.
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
                            String isvalid = updateinfo.get("forced").toLowerCase();
                            // Only "true" in any letter case gives true, and that value is stored
                            // in isIgnorable.
                            info.isIgnorable = Boolean.parseBoolean(isvalid);
                        }
                        if (updateinfo.containsKey("md5"))
                            info.md5 = updateinfo.get("md5");
                        else
                            info.md5 = "0d5007fef6a90f5a99ed521327c9a698";
                        if (updateinfo.containsKey("size"))
                            info.size = Long.parseLong(updateinfo.get("size"));
                        // A version code of 20 or more counts as an update, so 25 gives true and
                        // 19 gives false.
                        info.hasUpdate = (info.versionCode > 19);
                        // Returned whether or not hasUpdate is true.
                        return info;
                    }
                })
                .check();
    }
}
