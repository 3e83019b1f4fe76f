package com.dorlara.enterprise.mobile.model.utils;

import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;

import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Session globals, filled by login (NetMgr) and registration, and small shared helpers.
 */
public class SealinePublic {
    // Sent as the "style" of every server call; the same version as AboutActivity's "1.0.19" and
    // the "> 19" check of SealineUpdate.
    public static String g_strVersionCode = "19";
    /**
     * Set by SplashActivity from the server reply, together with the company name and code, only
     * when that reply is not empty.
     */
    public static String g_strPrivateURL = "";
    public static String g_strCompanyName = "";
    public static String g_strCompanyCode = "";
    // Set by the launcher.
    public static String g_strDeviceID = "";
    public static String g_strUserType = "";
    public static String g_strOperatorName = "";
    public static String g_strUserName = "";
    public static String g_process_user = "";
    public static String SiteID = "";
    // Below 9999 LoginPresenter shows the "expires in N days" notice.
    public static int g_nLastDays = 9999;
    /**
     * Zero means nobody is logged in; SplashActivity opens the approval list only when this is
     * non-zero.
     */
    public static int g_nOperatorId = 0;
    public static int g_nUserId = 0;
    public static boolean g_oldVersion = false;
    public static DataTable g_dtAppPower;
    public static DataTable g_dtUserPower;
    public static DataTable g_dtModule;
    public static DataTable g_dtButton;
    public static DataSet g_dsUserReport = new DataSet();
    public static DataSet g_dsUserChart = new DataSet();

    private static final SecretKeySpec KEY = new SecretKeySpec("SealineMobileKey".getBytes(), "AES");

    /**
     * Encrypts a value for the local config table (AES, Base64 text).
     */
    public static String encrypt(String strText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KEY);
        // One line of Base64 with no breaks; decrypt must use the same flag. Example: a 5-byte
        // text pads to one 16-byte block, giving 24 characters; a 16-byte text gives 32 bytes, 44
        // characters.
        return Base64.encodeToString(cipher.doFinal(strText.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * Inverse of encrypt.
     */
    public static String decrypt(String strText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, KEY);
        return new String(cipher.doFinal(Base64.decode(strText, Base64.NO_WRAP)), "UTF-8");
    }

    /**
     * Every descendant of the view, depth first in document order.
     */
    public static ArrayList<View> getAllChildViews(View view) {
        // The view itself is not included, and a non-group gives an empty list. Example: A holding
        // B (which holds C) and D gives [B, C, D].
        ArrayList<View> lstViews = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                lstViews.add(child);
                lstViews.addAll(getAllChildViews(child));
            }
        }
        return lstViews;
    }

    /**
     * Integer text of a possibly float string: "12.0" gives "12".
     */
    public static String getIntString(String strValue) {
        // Cuts at the first dot without rounding: "12.9" gives "12", "-3.5" gives "-3", ".5" gives
        // "".
        int n = strValue.indexOf('.');
        return n < 0 ? strValue : strValue.substring(0, n);
    }
}
