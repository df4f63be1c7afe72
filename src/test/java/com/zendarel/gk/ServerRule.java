package com.zendarel.gk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;

import gkserver.GkServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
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
        deliverAnswersUnderWay();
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
            sleep(10);
        }
    }

    /**
     * Waits for the requests still under way and runs their answers in this test. An answer posted to the
     * main thread later would run while Robolectric sets up the next test, before it has an application.
     */
    private static void deliverAnswersUnderWay() {
        ThreadPoolExecutor requests;
        try {
            Field pool = HttpUtils.class.getDeclaredField("EXECUTOR");
            pool.setAccessible(true);
            requests = (ThreadPoolExecutor) pool.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        long end = System.currentTimeMillis() + 10000;
        int idleChecks = 0;
        while (idleChecks < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            idleChecks = requests.getActiveCount() == 0 && requests.getQueue().isEmpty() ? idleChecks + 1 : 0;
            sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets answers already sent reach the main thread. */
    public static void settle() {
        sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the screen that the activity starts, and starts it. Screens started earlier that the
     * test did not follow (the queue of started screens is the application's) are passed over.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent started = null;
        StringBuilder others = new StringBuilder();
        long end = System.currentTimeMillis() + 10000;
        while (started == null) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                if (System.currentTimeMillis() > end) {
                    fail("expected " + expected.getName() + " to start; started instead: " + others);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                sleep(10);
            } else if (expected.getName().equals(intent.getComponent().getClassName())) {
                started = intent;
            } else {
                others.append(intent.getComponent().getClassName()).append(' ');
            }
        }
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
