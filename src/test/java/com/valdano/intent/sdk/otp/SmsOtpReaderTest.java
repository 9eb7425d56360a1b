/*
 * Tests SmsOtpReader, which, once started with a session ID, an OTP length and a request ID, picks
 * the code out of each incoming SMS and reports it through OtpListener until it is stopped. Each
 * listener call is joined into one "|"-separated string so a whole call can be compared at once.
 * SMS broadcasts are delivered through the main looper, which the tests idle after sending. When
 * permission is missing or refused, the reader reports error payloads and reads no SMS.
 */
package com.valdano.intent.sdk.otp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.valdano.intent.sdk.listener.OtpListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.SmsPdu;

@RunWith(RobolectricTestRunner.class)
public class SmsOtpReaderTest {

    private Activity activity;
    private final List<String> results = new ArrayList<>();
    private SmsOtpReader reader;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        reader = new SmsOtpReader(activity, new OtpListener() {
            @Override
            public void onOtpResult(String requestId, String error, String status, String sessionId, String payload) {
                results.add(requestId + "|" + error + "|" + status + "|" + sessionId + "|" + payload);
            }
        });
    }

    @Test
    public void smsWhileListeningGivesTheOtp() {
        // receiving needs RECEIVE_SMS alone, not SEND_SMS
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        // "6" is the OTP length; of the digits in the message, only 482913 has six, so the 5 in "5
        // minutes" is not taken.
        reader.startListeningToOTP("s1", "6", "r1");
        activity.sendBroadcast(SmsPdu.received("Your OTP is 482913. Valid for 5 minutes"));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // A success carries a null error, the status and the OTP in the payload, with the session
        // ID from the start call.
        assertEquals(List.of("r1|null|{\"statusCode\":\"SUCCESS\"}|s1|{\"payload\":{\"otp\":\"482913\"}}"), results);

        // After stopping, a further SMS gives no new result, so the receiver is no longer
        // registered.
        reader.stopListeningToOTP();
        activity.sendBroadcast(SmsPdu.received("Your OTP is 111111"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
    }

    @Test
    public void otpLengthComesFromTheConfigKey() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        reader.startListeningToOTP("s1", "4", "r2");
        // The eight-digit reference is not cut down to four digits; only the four-digit run 7310
        // is taken.
        activity.sendBroadcast(SmsPdu.received("Ref 98765432, code 7310"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("r2|null|{\"statusCode\":\"SUCCESS\"}|s1|{\"payload\":{\"otp\":\"7310\"}}"), results);
    }

    @Test
    public void missingOrDeniedPermissionGivesTheErrorPayload() {
        // No permission is granted here, so starting reports PERMISSION_NOT_GRANTED at once and
        // names RECEIVE_SMS as the permission it needs.
        reader.startListeningToOTP("s1", "6", "r1");
        // A refused READ_SMS request gives a second error with an empty payload.
        reader.onRequestPermissionsResult(new String[]{Manifest.permission.READ_SMS},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(List.of(
                "r1|{\"errorCode\":\"PERMISSION_NOT_GRANTED\"}|null|s1|{\"payload\":{\"permissions\":[{\"name\":\"RECEIVE_SMS\"}]}}",
                "r1|{\"errorCode\":\"PERMISSION_DENIED_READ_SMS\"}|null|s1|{\"payload\":{}}"), results);

        // With permission refused, nothing is listening, so this SMS adds no result.
        activity.sendBroadcast(SmsPdu.received("Your OTP is 482913"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
    }
}
