/*
 * Drives MainActivity under Robolectric, built from an Intent carrying a mobile number, an amount,
 * app and package names and an optional society_tid. StandIn.server() is called before each test.
 * Most tests wait for the activity to start PayUBaseActivity for a result, run that screen, route
 * its result back, and then read the enquiry JSON the activity returns with result code 111. Other
 * tests point a static HTTPConstant URL at a Replying server to script a reply, advance the main
 * looper through the delayed re-enquiries, or cover back, offline and connectivity broadcasts.
 * Tests that change a static URL or the receiver's listener restore it in finally.
 */
package com.ralvevan.payu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.payu.payuui.Activity.PayUBaseActivity;
import com.ralvevan.payu.activity.MainActivity;
import com.ralvevan.payu.maincomponent.framework.ApplicationController;
import com.ralvevan.payu.maincomponent.httphandler.HTTPConstant;
import com.ralvevan.payu.reciever.CheckInternetConnectionReceiver;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Replying;
import testsupport.StandIn;

/** The payment screen, started as the plugin starts it, against the stand-in payments server. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Set by pay(). tearDown winds it down only when a test built an activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.server();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Ends the activity's lifecycle so that it does not carry on into the next test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds the activity from the extras that the plugin passes. setup() runs create, start and
     * resume, so whatever the activity does on start has already run when pay() returns.
     */
    private void pay(String amount, String societyTid) {
        Intent intent = new Intent().putExtra("mobileNumber", "9876543210").putExtra("amount", amount)
                .putExtra("appName", "Society").putExtra("packageName", "com.alnelio.timepay.society");
        // When null, the extra is left out entirely. withoutSocietyTidTheUdf1IsEmpty checks that
        // udf1 then comes through as an empty string.
        if (societyTid != null) {
            intent.putExtra("society_tid", societyTid);
        }
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Waits for the PayU screen, lets the stand-in run and hands its result back. */
    private Intent payUScreen() throws Exception {
        // The activity starts PayU only after its own server calls, so the test waits using peek,
        // which does not consume the entry, before taking it.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayUBaseActivity.class.getName(), started.intent.getComponent().getClassName());
        // Built from the very intent MainActivity sent, so it sees the same payment_params. It
        // finishes on its own, and the wait picks that up.
        Activity payU = Robolectric.buildActivity(PayUBaseActivity.class, started.intent).setup().get();
        StandIn.waitFor(payU::isFinishing);
        // receiveResult matches started.intent to the request code MainActivity used and calls its
        // onActivityResult with PayU's result code and data.
        shadowOf(activity).receiveResult(started.intent, shadowOf(payU).getResultCode(), shadowOf(payU).getResultIntent());
        StandIn.waitFor(activity::isFinishing);
        // Every path these tests finish on, including success, failure and back, ends with result
        // code 111.
        assertEquals(111, shadowOf(activity).getResultCode());
        return started.intent;
    }

    private JSONObject receipt() throws Exception {
        // The result intent carries the enquiry reply as a JSON string in its data extra. The test
        // requires responseCode "0" before it reads the first receiptData entry.
        JSONObject enquiry = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("data"));
        assertEquals("0", enquiry.getString("responseCode"));
        return enquiry.getJSONObject("data").getJSONArray("receiptData").getJSONObject(0);
    }

    @Test
    public void paymentEndsWithTheServersEnquiry() throws Exception {
        pay("250.00", "SOC1~REQ7");
        Intent payU = payUScreen();
        com.payu.paymentparamhelper.PaymentParams params = payU.getParcelableExtra("payment_params");
        // The amount, society_tid and mobileNumber reach PayU unchanged, with society_tid as udf1.
        // "250.00" keeps its two decimals.
        assertEquals("250.00", params.getAmount());
        assertEquals("SOC1~REQ7", params.getUdf1());
        assertEquals("9876543210", params.getPhone());

        JSONObject receipt = receipt();
        // The receipt is for the same transaction: its tid equals the txnId sent to PayU. The
        // payment ends as FAILURE, and udf1 comes back in payeeDetails.
        assertEquals(params.getTxnId(), receipt.getJSONObject("payerDetails").getString("tid"));
        assertEquals("FAILURE", receipt.getJSONObject("payerDetails").getString("txnStatus"));
        assertEquals("SOC1~REQ7", receipt.getJSONObject("payeeDetails").getString("udf1"));
    }

    @Test
    public void payUResultUnderItsOwnRequestCodeIsEnquired() throws Exception {
        pay("40", null);
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity payU = Robolectric.buildActivity(PayUBaseActivity.class, started).setup().get();
        StandIn.waitFor(payU::isFinishing);
        // The result goes straight to onActivityResult under request code 100 instead of through
        // receiveResult, and the activity still enquires and finishes.
        shadowOf(activity).callOnActivityResult(100, shadowOf(payU).getResultCode(), shadowOf(payU).getResultIntent());
        StandIn.waitFor(activity::isFinishing);
        assertEquals("FAILURE", receipt().getJSONObject("payerDetails").getString("txnStatus"));
    }

    @Test
    public void withoutSocietyTidTheUdf1IsEmpty() throws Exception {
        pay("99", null);
        Intent payU = payUScreen();
        // With no society_tid, udf1 is an empty string, not null, in both the params and the
        // receipt.
        assertEquals("", ((com.payu.paymentparamhelper.PaymentParams) payU.getParcelableExtra("payment_params")).getUdf1());
        assertEquals("", receipt().getJSONObject("payeeDetails").getString("udf1"));
    }

    /** Runs the main looper a second at a time, so that the delayed re-enquiries come, until the condition holds. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Each of up to 400 rounds moves the looper clock one second and then sleeps 50 ms. This
        // is about 400 simulated seconds and 20 real ones, enough for delayed posts to fall due
        // and for other threads to finish.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(condition.getAsBoolean());
    }

    /** PayU's screen returns, but its result has not reached the payments server. */
    private com.payu.paymentparamhelper.PaymentParams payUReturnsWithoutPosting() throws Exception {
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // PayU's screen is never run here: an empty RESULT_OK intent is handed back, so nothing
        // reaches the payments server.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        return started.intent.getParcelableExtra("payment_params");
    }

    @Test
    public void pendingPaymentIsAskedAgainUntilPayUsResultArrives() throws Exception {
        pay("75", null);
        com.payu.paymentparamhelper.PaymentParams params = payUReturnsWithoutPosting();
        ApplicationController appController = ApplicationController.getInstance();
        // While the server has no result, the activity keeps enquiring. A count of 2 shows that a
        // second round ran, and the activity must not have finished yet.
        runUntil(() -> appController.getEnquiryRequestCount() >= 2);
        assertFalse(activity.isFinishing());

        // PayU posts the result to the failure URL late
        HttpURLConnection connection = (HttpURLConnection) new URL(params.getFurl()).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The form body carries the transaction's txnid and status=failure. The 200 shows the
        // server took it, so a later enquiry can find the result and end the loop.
        connection.getOutputStream().write(("txnid=" + params.getTxnId() + "&status=failure").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());

        // The loop ends with the same result code and receipt shape as the direct PayU path.
        runUntil(activity::isFinishing);
        assertEquals(111, shadowOf(activity).getResultCode());
        JSONObject payer = receipt().getJSONObject("payerDetails");
        assertEquals(params.getTxnId(), payer.getString("tid"));
        assertEquals("FAILURE", payer.getString("txnStatus"));
    }

    @Test
    public void paymentWhoseResultNeverComesEndsInAnErrorAfterTheLastTry() throws Exception {
        pay("75", null);
        payUReturnsWithoutPosting();
        // With no result ever posted, the enquiries run out. The wait is for the latest showing
        // dialog to have a cancel view, which marks the message dialog rather than the loading
        // one.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
        assertEquals("error", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loading_text)).getText().toString());
        // After the last try the enquiry count is back to 0, and the activity stays open behind
        // the error dialog.
        assertEquals(0, ApplicationController.getInstance().getEnquiryRequestCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pendingReplyWithoutDataIsAskedAgainForTheSameTransaction() throws Exception {
        // GET_PAY_ENQUARY is static and shared by every test, so it is saved here and restored in
        // finally.
        String url = HTTPConstant.GET_PAY_ENQUARY;
        // Every enquiry gets responseCode -1 with no data object, and the test expects the
        // activity to ask again.
        try (Replying enquiry = new Replying("{\"responseCode\":\"-1\",\"description\":\"Pending\"}")) {
            HTTPConstant.GET_PAY_ENQUARY = enquiry.url("/enquiry");
            pay("75", null);
            com.payu.paymentparamhelper.PaymentParams params = payUReturnsWithoutPosting();
            runUntil(() -> enquiry.bodies.size() >= 2);
            // Replying records each request body. The second one still names the txnId that was
            // given to PayU.
            assertEquals(params.getTxnId(), new JSONObject(enquiry.bodies.get(1)).getString("txnId"));
        } finally {
            HTTPConstant.GET_PAY_ENQUARY = url;
        }
    }

    @Test
    public void errorReplyWithoutErrorsStillReachesTheMessageDialog() throws Exception {
        String url = HTTPConstant.TRANSCATION_ID_URL;
        // The transaction-id request gets responseCode 2 with only a description. The message
        // dialog must still appear, and PayU is never started.
        try (Replying hashes = new Replying("{\"responseCode\":\"2\",\"description\":\"Busy\"}")) {
            HTTPConstant.TRANSCATION_ID_URL = hashes.url("/generatetxnid");
            pay("30", null);
            StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
        } finally {
            HTTPConstant.TRANSCATION_ID_URL = url;
        }
    }

    @Test
    public void backCancelsThePayment() throws Exception {
        pay("120.50", null);
        // Back, before any payment result, finishes the activity at once with result 111 and the
        // fixed cancel JSON with responseCode 101.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(111, shadowOf(activity).getResultCode());
        assertEquals("{\"responseCode\":\"101\",\"description\":\"Payment is cancelled by User. \"}",
                shadowOf(activity).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void serverErrorReachesTheMessageDialog() throws Exception {
        // The server rejects the comma in "12,5". Its description, followed by ". ", is what the
        // message dialog shows.
        pay("12,5", null);
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("Invalid amount 12,5. ", ((TextView) message.findViewById(R.id.loading_text)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void offlineShowsItsToastAndSendsNothing() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With a null active network the activity shows the toast, adds no fragment to
        // frame_layout and opens no dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pay("250.00", null);
        assertEquals("Please check your internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void connectivityChangesReachTheBoundListener() {
        List<Boolean> states = new ArrayList<>();
        // The listener is a static field. The lambda records each isConnected value, and finally
        // clears it so later tests start without it.
        CheckInternetConnectionReceiver.connectivityReceiverListener = (isConnected, status, internet) -> states.add(isConnected);
        try {
            // The broadcast is delivered on the main looper, so idle() runs the receiver before
            // the check. With Robolectric's default network, it reports true exactly once.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(true), states);
        } finally {
            CheckInternetConnectionReceiver.connectivityReceiverListener = null;
        }
    }
}
