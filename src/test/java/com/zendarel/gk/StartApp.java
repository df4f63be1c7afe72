/*
 * A launcher run on demand. It starts a GkServer, points the gk.server property at it and sets up
 * LoadingActivity. It then follows up to five started screens, idling the main looper three
 * seconds before each step and printing every screen reached. The finally block stops the server
 * and clears the property even if a screen fails.
 */
package com.zendarel.gk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zendarel.gk.ui.LoadingActivity;

import gkserver.GkServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric against the server stand-in and reports the screen it reaches
 * (the README's start command; not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        GkServer server = GkServer.start(0);
        System.setProperty("gk.server", server.url());
        try {
            Activity screen = Robolectric.setupActivity(LoadingActivity.class);
            System.out.println("screen: " + screen.getClass().getName());
            for (int i = 0; i < 5; i++) {
                // Runs posted and delayed main-thread work, so a screen started after a delay is
                // seen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                // The next screen is built from the class named in the started intent, keeping
                // that intent's extras.
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("screen: " + screen.getClass().getName());
            }
            System.out.println("reached: " + screen.getClass().getName());
        } finally {
            server.stop();
            System.clearProperty("gk.server");
        }
    }
}
