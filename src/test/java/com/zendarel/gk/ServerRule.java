package com.zendarel.gk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import gkserver.GkServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

/** Runs the server stand-in for a test and points the app at it; helpers to drive screens. */
public class ServerRule extends ExternalResource {

    public GkServer server;

    @Override
    protected void before() throws Throwable {
        server = GkServer.start(0);
        System.setProperty("gk.server", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("gk.server");
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets answers already sent reach the main thread. */
    public static void settle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen that the activity starts, and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("expected " + expected.getName() + " but " + started[0].getComponent().getClassName() + " started");
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }
}
