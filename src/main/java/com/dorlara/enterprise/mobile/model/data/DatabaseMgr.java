/*
 * Stores login and company settings as rows of the config table, all under section 系统, through a
 * SealineDatabase built with DatabaseCreator. Writes go through updateConfig, which encrypts the
 * value with SealinePublic and then updates the matching section/key row or inserts a new one.
 * Reads go through getConfig, which decrypts the stored text. The cache and getCached methods pair
 * up by key name, so a value written by cacheUserInfo is read back by getCachedUserInfo.
 */
package com.dorlara.enterprise.mobile.model.data;

import android.content.ContentValues;
import android.content.Context;

import com.dorlara.enterprise.mobile.model.utils.SealinePublic;
import com.dorlara.framework.data.database.SealineDatabase;

import java.util.HashMap;

/**
 * 数据库管理类
 */
public class DatabaseMgr {

    /**
     * 数据库管理类实例
     */
    private SealineDatabase m_dbMgr = null;

    public DatabaseMgr(Context context) {
        m_dbMgr = new SealineDatabase(context, new DatabaseCreator());
    }

    /**
     * 初始化数据库
     */
    public void initDb() {
        m_dbMgr.initDb();
    }

    /**
     * 关闭数据库
     */
    public void closeDb() {
        m_dbMgr.closeDb();
    }

    public HashMap<String, String> getCachedCompanyInfo() {
        HashMap<String, String> companyInfo = new HashMap<String, String>(2);

        companyInfo.put("企业名称", getConfig("系统", "企业名称"));
        companyInfo.put("企业代码", getConfig("系统", "企业代码"));

        return companyInfo;
    }

    public HashMap<String, Object> getCachedUserInfo() {
        HashMap<String, Object> userInfo = new HashMap<String, Object>(3);

        userInfo.put("登录用户名", getConfig("系统", "登录用户名"));
        // A missing or never-cached flag does not equal "1", so it reads as false.
        boolean rememberPassword = "1".equals(getConfig("系统", "记住密码"));
        userInfo.put("记住密码", rememberPassword);
        // The password entry is put in the map only when the flag is set, so otherwise callers get
        // no 登录密码 key.
        if (rememberPassword) {
            userInfo.put("登录密码", getConfig("系统", "登录密码"));
        }

        return userInfo;
    }

    public void cacheCompanyInfo(String companyName, String companyCode) {
        updateConfig("系统", "企业名称", companyName);
        updateConfig("系统", "企业代码", companyCode);
    }

    public void cacheUserInfo(String userName, String password, boolean rememberPassword) {
        updateConfig("系统", "登录用户名", userName);
        updateConfig("系统", "记住密码", rememberPassword ? "1" : "0");
        if (rememberPassword) {
            // The stored password is left as it was when rememberPassword is false, so it stays in
            // the table but is not returned.
            updateConfig("系统", "登录密码", password);
        }
    }

    private String getConfig(String section, String key) {
        String sql = String.format("SELECT value FROM config where section = '%s' AND key = '%s'", section, key);
        String result = m_dbMgr.executeForString(sql);
        // When the stored text is empty or decryption throws, the query runs again and the raw
        // stored text is returned as is.
        if (result.length() > 0) {
            try {
                return SealinePublic.decrypt(result);
            } catch (Exception ex) {
            }
        }

        return m_dbMgr.executeForString(sql);
    }

    private void updateConfig(String section, String key, String value) {
        // 判断所要更新的项是否存在，若不存在则新建，否则更新
        String sql = String.format("SELECT COUNT(*) FROM config where section = '%s' AND key = '%s'", section, key);
        int count = m_dbMgr.executeForInt(sql);
        try {
            // If encryption throws, the plain value is stored instead.
            value = SealinePublic.encrypt(value);
        } catch (Exception ex) {
        }
        // The earlier COUNT decides between update and insert; e.g. the first cacheCompanyInfo
        // call inserts two rows, and later calls update them in place.
        if (count > 0) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put("value", value);
            String where = String.format("section = '%s' AND key = '%s'", section, key);
            m_dbMgr.executeUpdate("config", contentValues, where);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put("section", section);
            contentValues.put("key", key);
            contentValues.put("value", value);
            m_dbMgr.executeInsert("config", contentValues);
        }
    }
}
