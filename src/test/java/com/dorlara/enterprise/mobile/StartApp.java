package com.dorlara.enterprise.mobile;

import android.app.Activity;

import com.dorlara.enterprise.mobile.ui.splash.SplashActivity;

import org.junit.Test;

/**
 * The start command (see README): runs the launcher under Robolectric against the stand-in server,
 * follows it to the screen it opens and prints that screen's class and visible texts.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() {
        // Starts the screen the splash asks for, so the printed texts belong to that screen and
        // not to the splash.
        Activity screen = start(waitForStarted(start(SplashActivity.class)));
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
