/*
 * Robolectric tests of what the app opens at start. afterLoading sets up LoadingActivity, runs the
 * paused main looper 2000 ms ahead, checks that the launcher is finishing and returns the intent
 * it started. A test that calls storeLogin first writes the preference values and the user object,
 * so the launcher opens MainActivity and the app id becomes 7; without them, registration opens.
 * assertShown then checks the main screen's tab switching by counting which tab fragment's view is
 * visible.
 */
package com.zendarel.gk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.zendarel.gk.MyApplication;
import com.zendarel.gk.R;
import com.zendarel.gk.ServerRule;
import com.zendarel.gk.model.response.GetUserByIdResponse;
import com.zendarel.gk.ui.index.ActivityFragment;
import com.zendarel.gk.ui.index.DynamicFragment;
import com.zendarel.gk.ui.index.FoundFragment;
import com.zendarel.gk.ui.index.IndexFragment;
import com.zendarel.gk.ui.mine.MineFragment;
import com.zendarel.gk.ui.work.WorkFragment;
import com.zendarel.gk.utils.JsonUtil;
import com.zendarel.gk.utils.PreferenceUtils;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the loading screen leads to registration, or to the main screen when a login is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * JUnit makes a new test object for each test method, so each test gets its own ServerRule.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /** Starts the launcher screen, waits out its delay, and returns the screen it opened. */
    static Intent afterLoading() {
        LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
        // Robolectric's main looper stays paused, so tasks the launcher posts with a delay run
        // only when its clock moves; 2000 ms covers any delay up to that before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(loading.isFinishing());
        // getNextStartedActivity takes the next intent off the shadow's queue of started intents,
        // so a second call would give a later intent or null.
        return shadowOf(loading).getNextStartedActivity();
    }

    /** A person's login as the login screen stores it. */
    static void storeLogin(String id) {
        // All four values are written before afterLoading, because the stored login has to exist
        // when the launcher picks its next screen.
        PreferenceUtils.setPrefInt(RuntimeEnvironment.getApplication(), "1", 1);
        PreferenceUtils.setPrefInt(RuntimeEnvironment.getApplication(), "personalLogin", 0);
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "newId", id);
        // The JSON is built by concatenation: for id "7" it reads
        // {"status":0,"data":{"id":"7","huanxinName":"gkuser_7"}}, so the id must not contain a
        // quote or the text stops being valid JSON.
        PreferenceUtils.setPrefObject(RuntimeEnvironment.getApplication(), "userinfo", JsonUtil.fromJson(
                "{\"status\":0,\"data\":{\"id\":\"" + id + "\",\"huanxinName\":\"gkuser_" + id + "\"}}", GetUserByIdResponse.class));
    }

    @Test
    public void withoutLoginTheStartOpensRegistration() {
        // With no stored login, the started intent's component names the registration screen.
        assertEquals(ImmediatelyRegisteredActivity.class.getName(), afterLoading().getComponent().getClassName());
    }

    @Test
    public void withStoredLoginTheStartOpensMainAndEachTabShowsItsFragment() {
        storeLogin("7");
        Intent next = afterLoading();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The app-wide id matches the number in the stored "newId" string "7".
        assertEquals(7, MyApplication.getInstance().getId());
        // The intent the launcher fired is used to build MainActivity, so the screen gets whatever
        // extras the launcher set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertShown(main, IndexFragment.class);
        // The index tab's pager hosts the dynamic, found and activity pages.
        Class<?>[] pages = {DynamicFragment.class, FoundFragment.class, ActivityFragment.class};
        for (int i = 0; i < pages.length; i++) {
            // Pager pages are tagged "android:switcher:<pager view id>:<position>", so positions
            // 0, 1 and 2 must hold the dynamic, found and activity pages in that order.
            assertEquals(pages[i], main.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getClass());
        }
        // The work and index tabs are reached by view id, and the mine tab through MainActivity's
        // own getter.
        main.findViewById(R.id.rbTabWork).performClick();
        assertShown(main, WorkFragment.class);
        main.getrbTabMine().performClick();
        assertShown(main, MineFragment.class);
        main.findViewById(R.id.rbTabIndex).performClick();
        assertShown(main, IndexFragment.class);
    }

    /** Of the three tab fragments, the one of that class is the one whose view shows. */
    private static void assertShown(MainActivity main, Class<?> fragmentClass) {
        // The fragment transactions a tab click triggers are posted to the main looper, so it is
        // idled before the fragments are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            boolean tab = f instanceof IndexFragment || f instanceof WorkFragment || f instanceof MineFragment;
            // The pager's pages sit in the same fragment manager (they are found there by tag
            // above), so the instanceof filter keeps them out of the count; isShown is true only
            // when the view and all its ancestors are visible.
            if (tab && f.getView() != null && f.getView().isShown()) {
                assertEquals(fragmentClass, f.getClass());
                shown++;
            }
        }
        // Exactly one tab view may show: none or two visible tabs both fail.
        assertEquals(1, shown);
    }
}
