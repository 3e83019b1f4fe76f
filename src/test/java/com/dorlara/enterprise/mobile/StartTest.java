/*
 * Starts SplashActivity with different cached company records and checks which screen it forwards
 * to. cacheCompany writes the record through DatabaseMgr before the splash starts. With no record
 * the splash opens Register. With a known code it opens Login and sets the global private URL and
 * company code. With an unknown code it opens Register and passes that code on.
 */
package com.dorlara.enterprise.mobile;

import android.content.Intent;

import com.dorlara.enterprise.mobile.model.data.DatabaseMgr;
import com.dorlara.enterprise.mobile.model.utils.SealinePublic;
import com.dorlara.enterprise.mobile.ui.account.LoginActivity;
import com.dorlara.enterprise.mobile.ui.account.RegisterActivity;
import com.dorlara.enterprise.mobile.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Job 1: the launcher opens Register or Login. */
public class StartTest extends AppTestCase {

    private static void cacheCompany(String name, String code) {
        // initDb must come before the write, and the database is closed again before the splash is
        // started.
        DatabaseMgr dbMgr = new DatabaseMgr(RuntimeEnvironment.getApplication());
        dbMgr.initDb();
        dbMgr.cacheCompanyInfo(name, code);
        dbMgr.closeDb();
    }

    @Test
    public void firstStartOpensRegister() {
        SplashActivity splash = start(SplashActivity.class);
        // Nothing was cached in this test, so the splash must send a first start to Register.
        assertEquals(RegisterActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
    }

    @Test
    public void registeredCompanyOpensLoginWithItsPrivateServer() {
        cacheCompany("华建混凝土集团", "HJ001");
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
        // The private URL must match the PRIVATE_URL value this test case provides.
        assertEquals(PRIVATE_URL, SealinePublic.g_strPrivateURL);
        assertEquals("HJ001", SealinePublic.g_strCompanyCode);
    }

    @Test
    public void companyNoLongerKnownRegistersAgainWithItsName() {
        cacheCompany("华建混凝土集团", "WRONG");
        Intent next = waitForStarted(start(SplashActivity.class));
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // The code that no longer matched is handed to Register as CompanyCode.
        assertEquals("WRONG", next.getStringExtra("CompanyCode"));
    }
}
