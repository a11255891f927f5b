/*
 * Runs the two activation clients against a local ActivationServer: SettingsStore reports answers
 * through its ValueListener, and ActivatePrefs reports through its callback. The tests check the
 * answer each request gets, which requests actually reach the server, and the form fields the
 * server recorded.
 */
package com.altemex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activation.ActivationServer;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.altemex.activate.Activator;
import com.altemex.uscactivate.prefs.ActivatePrefs;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    /**
     * Idles the main looper every 20 ms until count answers have arrived or ten seconds pass; on
     * timeout it returns quietly and the assertions after it fail.
     */
    private static void await(List<String> answers, int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (answers.size() < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void registerIsSentAndRefusedBusyAndBadTypeAreReported() throws Exception {
        ActivationServer server = new ActivationServer();
        try {
            // Points the activator at the local server before any request is made.
            Activator.HOST = server.url();
            SettingsStore store = SettingsStore.getInstance(RuntimeEnvironment.getApplication(), "demo-key");
            store.setAppKey("demo-key");
            store.setAppSecret("demo-secret");
            // Copy-on-write because answers may be added from another thread while await reads the
            // list's size.
            final List<String> answers = new CopyOnWriteArrayList<String>();
            store.setListener(new ValueListener() {
                @Override
                public void accept(String newValue) {
                    answers.add(newValue);
                }
            });

            store.request("register");
            // A second register right after the first gets a refusal naming the app key, and only
            // one register reaches the server.
            store.request("register");
            await(answers, 2);
            assertEquals("108", answers.get(0));
            assertTrue(answers.get(1), answers.get(1).contains("activation refused for appKey demo-key"));

            Map<String, String> form = server.requests.get(0);
            assertEquals("/api/rest/v1/device/register", form.get("path"));
            assertEquals(40, form.get("signature").length());
            assertEquals(store.getDeviceCode(), form.get("deviceCode"));

            store.request("activate");
            await(answers, 3);
            // Activate is answered without a request, since the count of recorded requests stays
            // at one.
            assertEquals("110", answers.get(2));
            assertEquals(1, server.requests.size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void secondActivatorsRegisterAndResetAreRefused() throws Exception {
        ActivationServer server = new ActivationServer();
        try {
            com.altemex.uscactivate.Activator.HOST = server.url();
            ActivatePrefs prefs = ActivatePrefs.getInstance(RuntimeEnvironment.getApplication(),
                    "{\"appKey\":\"demo-key\",\"appSecret\":\"demo-secret\"}");
            final List<String> answers = new CopyOnWriteArrayList<String>();
            prefs.setCallback(answers::add);

            // Waiting for the first answer before reset keeps the server's records in the order
            // register, then reset.
            prefs.start2("register");
            await(answers, 1);
            prefs.start2("reset");
            await(answers, 2);
            assertEquals(2, answers.size());
            for (String answer : answers) {
                // Both requests are answered with returnCode 1403 in the JSON.
                assertTrue(answer, answer.contains("\"returnCode\":\"1403\""));
            }
            assertEquals("/api/rest/v1/device/register", server.requests.get(0).get("path"));
            assertEquals("/api/rest/v1/device/reset", server.requests.get(1).get("path"));
            assertEquals("demo-key", server.requests.get(1).get("appKey"));
        } finally {
            server.stop();
        }
    }
}
