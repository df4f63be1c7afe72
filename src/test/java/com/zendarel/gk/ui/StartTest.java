package com.zendarel.gk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zendarel.gk.utils.PreferenceUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the loading screen leads to registration, or to the main screen when a login is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the launcher screen, waits out its delay, and returns the screen it opened. */
    static Intent afterLoading() {
        LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(loading.isFinishing());
        return shadowOf(loading).getNextStartedActivity();
    }

    @Test
    public void withoutLoginTheStartOpensRegistration() {
        assertEquals(ImmediatelyRegisteredActivity.class.getName(), afterLoading().getComponent().getClassName());
    }

    @Test
    public void withStoredLoginTheStartOpensMainWithItsTabs() {
        PreferenceUtils.setPrefInt(RuntimeEnvironment.getApplication(), "1", 1);
        Intent next = afterLoading();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getrbTabMine() != null);
    }
}
