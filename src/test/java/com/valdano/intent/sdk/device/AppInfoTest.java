/*
 * Tests AppInfo's package details, its id normalising, and the device fingerprint it hands to a
 * callback, which without advertising-ID support is the hash of the Android ID. The fingerprint
 * arrives after background work in the first case, so the test polls while idling the main looper;
 * with skipAdvertisingId set it is expected at once. Both statics are reset after each test
 * because they outlive a single test in the shared JVM.
 */
package com.valdano.intent.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    @After
    public void tearDown() {
        // Clearing the static fingerprint keeps a value computed in one test from being returned
        // in another.
        DeviceFingerprint.fingerprint = null;
        SdkConfig.skipAdvertisingId = false;
    }

    @Test
    public void appDetailsAndIdNormalizing() {
        Context context = RuntimeEnvironment.getApplication();
        AppInfo appInfo = new AppInfo(context, new DeviceFingerprint());
        assertEquals("1.0", appInfo.getAppVersion());
        assertEquals("com.alnelio.timepay.society", appInfo.getPackageName());
        // the app's manifest has meta-data (Play services' version) but no AppId entry
        assertNull(appInfo.getAppId());
        // A UUID-shaped id loses its hyphens and is upper-cased, while "ab-c" is returned
        // unchanged, so only ids of that shape are rewritten.
        assertEquals("123E4567E89B12D3A456426614174000",
                appInfo.normalizeId("123e4567-e89b-12d3-a456-426614174000"));
        assertEquals("ab-c", appInfo.normalizeId("ab-c"));
    }

    @Test
    public void withoutPlayServicesTheFingerprintIsTheHashedAndroidId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        String expected = DeviceIdHasher.hash("a1b2c3");
        AppInfo appInfo = new AppInfo(context, new DeviceFingerprint());

        AtomicReference<String> received = new AtomicReference<>();
        appInfo.requestFingerprint(received::set);
        // Polls for up to 500 × 10 ms, five seconds in total, idling the main looper each time so
        // a callback posted there can run.
        for (int i = 0; i < 500 && received.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, received.get());
        assertEquals(64, expected.length());

        // With the flag set, the assertion follows the call directly, so the new fingerprint must
        // be delivered synchronously; the old value is still in received, and a late delivery
        // would fail the check.
        SdkConfig.skipAdvertisingId = true;
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "ffff");
        appInfo.requestFingerprint(received::set);
        assertEquals(DeviceIdHasher.hash("ffff"), received.get());
    }
}
