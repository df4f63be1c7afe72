/*
 * Robolectric tests of UploadManager against a GkServer that ServerRule starts for each test. One
 * posts a JSON event with the static post and reads it back from the server's store. The other
 * clears preferences and follows how shouldSend spaces sends out after increaseInterval.
 */
package com.nordetra.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordetra.analytics.upload.UploadManager;
import com.nordetra.analytics.util.PreferenceStore;
import com.zendarel.gk.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The analytics upload: a gzipped JSON post, and the rule that spaces the sends out. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void anEventIsPostedGzippedAndTheServerKeepsIt() {
        String answer = UploadManager.post(rule.server.url() + "/analytics/senddata", "{\"eventType\":\"24\",\"imei\":\"x\"}");
        assertNotNull(answer);
        assertEquals("24", rule.server.store.analytics.get(0).get("eventType"));
        // post gives null when the path is not one the server answers.
        assertNull(UploadManager.post(rule.server.url() + "/analytics/nothing", "{}"));
    }

    @Test
    public void afterAFailureTheFirstCheckOnlyStartsTheWait() {
        UploadManager manager = UploadManager.getInstance(RuntimeEnvironment.getApplication());
        // UploadManager and PreferenceStore come from getInstance, so a send time left by an
        // earlier test is cleared first.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().clear().commit();
        manager.increaseInterval();
        // With no stored time, this first check refuses and records the send time read next.
        assertFalse(manager.shouldSend());
        assertNotNull(PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).preferences
                .getString("nordetra_last_senddata_time", null));
        // Checked again at once, the wait has not yet passed.
        assertFalse(manager.shouldSend());
        // A time long past makes any wait length elapsed.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putString("nordetra_last_senddata_time",
                "2000-01-01 00:00:00");
        assertTrue(manager.shouldSend());
    }
}
