/*
 * Caches a company and a user twice through DatabaseMgr and checks that the later values replace
 * the earlier ones. It then opens the same "ccerpmobile" database directly to count the config
 * rows and read the stored password. Last, it caches a user without remembering the password and
 * checks that no password is given back. initDb must come before each use and closeDb after it.
 */
package com.dorlara.enterprise.mobile;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dorlara.enterprise.mobile.model.data.DatabaseMgr;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Job 21: the local cache of company and user, the password stored encrypted. */
public class CacheTest extends AppTestCase {

    @Test
    public void cachingAgainUpdatesTheOneRowAndThePasswordIsStoredEncrypted() {
        Context app = RuntimeEnvironment.getApplication();
        DatabaseMgr db = new DatabaseMgr(app);
        db.initDb();
        db.cacheCompanyInfo("华建混凝土集团", "HJ001");
        db.cacheUserInfo("leader", "123456", true);
        // The second company and user overwrite the first ones, so every read below returns the
        // later values.
        db.cacheCompanyInfo("华建混凝土二公司", "HJ002");
        db.cacheUserInfo("staff", "654321", true);
        HashMap<String, String> company = db.getCachedCompanyInfo();
        HashMap<String, Object> user = db.getCachedUserInfo();
        db.closeDb();
        assertEquals("华建混凝土二公司", company.get("企业名称"));
        assertEquals("HJ002", company.get("企业代码"));
        assertEquals("staff", user.get("登录用户名"));
        assertEquals(true, user.get("记住密码"));
        assertEquals("654321", user.get("登录密码"));

        SQLiteDatabase raw = app.openOrCreateDatabase("ccerpmobile", Context.MODE_PRIVATE, null);
        // Five rows after two rounds of caching shows that each key is updated in place, not added
        // again.
        assertEquals(5, DatabaseUtils.queryNumEntries(raw, "config")); // one row per key
        String stored = DatabaseUtils.stringForQuery(raw, "SELECT value FROM config WHERE key = ?", new String[]{"登录密码"});
        raw.close();
        // The stored password is neither empty nor contains the plain text "654321".
        assertFalse(stored.isEmpty() || stored.contains("654321"));

        // Not remembered: the password is no longer given back.
        db.initDb();
        // With remember set to false, the read returns false for the flag and null for the
        // password.
        db.cacheUserInfo("staff", "", false);
        user = db.getCachedUserInfo();
        db.closeDb();
        assertEquals(false, user.get("记住密码"));
        assertNull(user.get("登录密码"));
    }
}
