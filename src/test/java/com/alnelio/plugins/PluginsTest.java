/*
 * Robolectric tests that run each Cordova plugin's action through CordovaHost, the way Cordova
 * calls execute. Each test checks which screen the plugin started and the extras it carried. It
 * then closes or answers that screen and hands the result back, and checks the callback's answer,
 * a string starting "OK: " or "ERROR: ". The SMS tests set up fake SIM subscriptions and send SMS
 * Retriever broadcasts. The exit test checks the process kill that ShadowProcess recorded.
 */
package com.alnelio.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.alnelio.security.guard.Security_Guard;
import com.alnelio.societybbps.SocietyBBPSActivity;
import com.alnelio.utils.NpstUtilsSms;
import com.brivitro.plugin.PayNpst;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.melnelix.society_plugin.Bbps_plugin;
import com.ralvevan.payu.activity.MainActivity;
import com.ralvevan.securemygate.activity.SGMainActivity;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSubscriptionManager;

import examples.CordovaHost;
import testsupport.BbpsPage;
import testsupport.StandIn;

/** Each plugin job, executed the way Cordova executes it, through the example's host. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    private CordovaHost host;
    /**
     * One callback is shared by all calls in a test and its results build up, so answer() is
     * checked right after each step that should answer.
     */
    private final CordovaHost.Callback callback = new CordovaHost.Callback();

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        host = CordovaHost.start();
    }

    @After
    public void tearDown() {
        // Clears the kill that exitEndsTheAppsProcess records, so a later wasKilled check starts
        // with none recorded.
        ShadowProcess.clearKilledProcesses();
    }

    /**
     * Wraps one JSON object as the one-element array execute receives: args("{\"a\":1}") gives
     * [{"a":1}].
     */
    private static JSONArray args(String json) throws Exception {
        return new JSONArray().put(new JSONObject(json));
    }

    @Test
    public void guardPluginAnswersWhenTheGuardScreenCloses() throws Exception {
        host.plugin(new Security_Guard(), "Security_Guard").execute("open",
                args("{\"screenType\":\"2\",\"ownerId\":\"101\",\"tenantId\":\"1\"}"), callback);
        Activity guard = host.startedScreen();
        assertTrue(guard instanceof SGMainActivity);
        assertEquals("2", guard.getIntent().getStringExtra("screenType"));
        assertEquals("com.alnelio.timepay.society", guard.getIntent().getPackage());
        // Opening the guard screen gives no answer until that screen closes.
        assertNull(callback.answer());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        guard.onBackPressed();
        assertTrue(guard.isFinishing());
        // handBack delivers the finished screen's result to the host, and only then does the
        // plugin answer "OK: OK".
        CordovaHost.handBack(guard, host);
        assertEquals("OK: OK", callback.answer());
    }

    @Test
    public void payPluginAnswersWithThePaymentScreensData() throws Exception {
        PayNpst payNpst = host.plugin(new PayNpst(), "PayNpst");
        payNpst.execute("pay", args("{\"mobileNumber\":\"9876543210\",\"amount\":\"75.00\",\"appName\":\"Society\","
                + "\"packageName\":\"com.alnelio.timepay.society\",\"society_tid\":\"\"}"), callback);
        Activity payment = host.startedScreen();
        assertTrue(payment instanceof MainActivity);
        assertEquals("75.00", payment.getIntent().getStringExtra("amount"));
        payment.onBackPressed();
        CordovaHost.handBack(payment, host);
        // Backing out of payment gives response code 101, which the plugin passes on as an OK
        // answer carrying that JSON, not as an error.
        assertEquals("OK: {\"responseCode\":\"101\",\"description\":\"Payment is cancelled by User. \"}", callback.answer());

        payNpst.onActivityResult(11, Activity.RESULT_CANCELED, new Intent());
        // Request code 11 with RESULT_CANCELED and an empty intent gives an error answer with an
        // empty message.
        assertEquals("ERROR: ", callback.answer());
        // closed with no result, or with extras but no data, it answers all the same
        int answers = callback.results.size();
        payNpst.onActivityResult(11, Activity.RESULT_CANCELED, null);
        payNpst.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("other", "x"));
        // Counting the results, and not just reading the last one, shows that each of the two
        // calls answered exactly once.
        assertEquals(answers + 2, callback.results.size());
        assertEquals("ERROR: ", callback.answer());

        CordovaHost.Callback missing = new CordovaHost.Callback();
        payNpst.execute("pay", args("{\"mobileNumber\":\"9876543210\"}"), missing);
        // The missing amount key shows up as the org.json message "No value for amount" inside the
        // error answer.
        assertEquals("ERROR: No value for amount", missing.answer());
    }

    @Test
    public void billPluginAnswersWithTheBillPayScreensData() throws Exception {
        Bbps_plugin bbps = host.plugin(new Bbps_plugin(), "Bbps_plugin");
        bbps.execute("pay", args("{\"mobileNumber\":\"9876543210\",\"xToken\":\"t\",\"appName\":\"Society\","
                + "\"packageName\":\"com.alnelio.timepay.society\",\"userId\":\"U9\",\"tanantID\":\"1\","
                + "\"imeiCode\":\"35\",\"deviceIP\":\"10.0.0.2\"}"), callback);
        Activity billPay = host.startedScreen();
        assertTrue(billPay instanceof SocietyBBPSActivity);
        assertEquals("U9", billPay.getIntent().getStringExtra("userId"));

        // the page hands over a bill; its payment is cancelled and bill pay hands that back
        BbpsPage.call(billPay, "SocietyUserID", "{\"RequestID\":\"R5\",\"BillerCategory\":\"Gas\",\"BillerName\":\"City Gas\","
                + "\"TotalBillAmount\":\"310\"}");
        // The bill's payment screen is not started at once after the page's call, so the test
        // waits until it is queued.
        StandIn.waitFor(() -> shadowOf(billPay).peekNextStartedActivityForResult() != null);
        Activity payment = CordovaHost.launch(billPay);
        payment.onBackPressed();
        CordovaHost.handBack(payment, billPay);
        assertTrue(billPay.isFinishing());
        // Two hand-backs: the payment's cancel goes to bill pay, which finishes and passes the
        // same 101 JSON up to the host.
        CordovaHost.handBack(billPay, host);
        assertEquals("OK: {\"responseCode\":\"101\",\"description\":\"Payment is cancelled by User. \"}", callback.answer());

        bbps.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("other", "x"));
        assertEquals("ERROR: ", callback.answer());
        int answers = callback.results.size();
        bbps.onActivityResult(11, Activity.RESULT_CANCELED, null);
        // One extra result shows that a cancel with a null intent still answers.
        assertEquals(answers + 1, callback.results.size());
        assertEquals("ERROR: ", callback.answer());

        CordovaHost.Callback missing = new CordovaHost.Callback();
        bbps.execute("pay", args("{\"mobileNumber\":\"9876543210\"}"), missing);
        // Several keys are missing here, yet the error names xToken, so xToken is the first of
        // them that bill pay reads.
        assertEquals("ERROR: No value for xToken", missing.answer());
    }

    @Test
    public void sendSmsGoesToTheLongCodeOnTheChosenSim() throws Exception {
        SubscriptionManager subscriptions = host.getSystemService(SubscriptionManager.class);
        // Two active SIMs: slot 0 is subscription 3 and slot 1 is subscription 5, so selectSim "1"
        // should send through subscription 5.
        shadowOf(subscriptions).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(3).setSimSlotIndex(0).buildSubscriptionInfo(),
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(5).setSimSlotIndex(1).buildSubscriptionInfo());
        NpstUtilsSms sms = host.plugin(new NpstUtilsSms(), "NpstUtilsSms");
        sms.execute("sendSMS", args("{\"longCode\":\"9220592205\",\"smsText\":\"REG 4821\",\"selectSim\":\"1\"}"), callback);

        assertEquals("OK:  SMS Sent !", callback.answer());
        android.telephony.SmsManager secondSim = SmsManager.getSmsManagerForSubscriptionId(5);
        // The SmsManager for subscription 5 holds the sent text, which shows that slot 1 was used.
        assertEquals("9220592205", shadowOf(secondSim).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("REG 4821", shadowOf(secondSim).getLastSentTextMessageParams().getText());

        // there is no third SIM
        sms.execute("sendSMS", args("{\"longCode\":\"9220592205\",\"smsText\":\"REG 4821\",\"selectSim\":\"2\"}"), callback);
        // Slot 2 has no subscription, so the plugin answers with the not-sent error.
        assertEquals("ERROR:  SMS not sent !", callback.answer());

        try {
            // A non-numeric selectSim is not answered at all; NumberFormatException comes out of
            // execute.
            sms.execute("sendSMS", args("{\"longCode\":\"9220592205\",\"smsText\":\"REG\",\"selectSim\":\"SIM2\"}"), callback);
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    private static Intent retrieved(int statusCode, String message) {
        // Builds an SMS Retriever broadcast with the given status code and message text.
        return new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, new Status(statusCode))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
    }

    @Test
    public void retrievedSmsGivesItsOtpAndATimeoutNothing() throws Exception {
        NpstUtilsSms sms = host.plugin(new NpstUtilsSms(), "NpstUtilsSms");
        sms.execute("readOtpFromSMS", new JSONArray(), callback);

        host.sendBroadcast(retrieved(CommonStatusCodes.TIMEOUT, null));
        shadowOf(Looper.getMainLooper()).idle();
        // A TIMEOUT status gives no answer.
        assertNull(callback.answer());

        host.sendBroadcast(retrieved(CommonStatusCodes.SUCCESS, "<#> Use 1234 to sign in. FA+9qCX9VSu"));
        shadowOf(Looper.getMainLooper()).idle();
        // 1234 is the first run of four digits, and statusCode 0 is CommonStatusCodes.SUCCESS.
        assertEquals("OK: {\"statusCode\":0,\"otpMsg\":\"1234\"}", callback.answer());

        // runs of digits are read until one has four
        host.sendBroadcast(retrieved(CommonStatusCodes.SUCCESS, "<#> Ref 12, code 9876543 FA+9qCX9VSu"));
        shadowOf(Looper.getMainLooper()).idle();
        // 12 is too short, so 9876543 is used and its first four digits, 9876, are returned.
        assertEquals("OK: {\"statusCode\":0,\"otpMsg\":\"9876\"}", callback.answer());
    }

    @Test
    public void exitEndsTheAppsProcess() throws Exception {
        host.plugin(new NpstUtilsSms(), "NpstUtilsSms").execute("exitsCloseApp", new JSONArray(), callback);
        // exitsCloseApp kills the current process, which Robolectric records instead of ending the
        // run, and it sends no answer.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(callback.answer());
    }
}
