/*
 * Robolectric tests that start SocietyBBPSActivity with the extras the plugin gives it. They then
 * make the BBPS page's JavaScript calls through BbpsPage.call, as the page would. The
 * PostingWebView shadow records the WebView's postUrl, so the test can check the user JSON that
 * bill pay posts. Each bill flows from the page call to a society transaction id request, then to
 * the payment screen started for result, and finally to a server confirmation handed back with
 * result code 111. The failure tests point HTTPConstant's static URLs at a Replying server and
 * restore them afterwards, and dashboard() reads the server's totals to check what a bill changed.
 */
package com.alnelio.societybbps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alnelio.societybbps.httphandler.HTTPConstant;
import com.payu.payuui.Activity.PayUBaseActivity;
import com.ralvevan.payu.activity.MainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import testsupport.BbpsPage;
import testsupport.Replying;
import testsupport.StandIn;

/** Bill pay, started as the plugin starts it, with the BBPS page's calls made as the page would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BillPayTest.PostingWebView.class)
public class BillPayTest {

    /** Keeps what the WebView was asked to post; no page loads on the host. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * The last URL and body given to postUrl; both stay null until the activity posts.
         */
        String url;
        byte[] data;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            this.data = postData;
        }
    }

    /**
     * The first %s is the request id suffix and the second is the amount: format(BILL, "9001",
     * "1450.00") gives RequestID REQ9001 and TotalBillAmount 1450.00.
     */
    private static final String BILL = "{\"RequestID\":\"REQ%s\",\"BillerCategory\":\"Electricity\","
            + "\"BillerName\":\"City Power\",\"TotalBillAmount\":\"%s\"}";

    private ActivityController<SocietyBBPSActivity> controller;
    private SocietyBBPSActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        Intent intent = new Intent().putExtra("mobileNumber", "9876543210").putExtra("xToken", "token-1")
                .putExtra("appName", "Society").putExtra("packageName", "com.alnelio.timepay.society")
                .putExtra("userId", "U77").putExtra("tanantID", "1").putExtra("imeiCode", "356938035643809")
                .putExtra("deviceIP", "10.0.0.8");
        // setup() runs create, start and resume, so the WebView has already posted by the time a
        // test begins.
        controller = Robolectric.buildActivity(SocietyBBPSActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // paid is static, so it is reset here; otherwise the next test would start with a paid
        // payment.
        PayUBaseActivity.paid = false;
        controller.pause().stop().destroy();
    }

    private void page(String method, String argument) throws Exception {
        BbpsPage.call(activity, method, argument);
    }

    private static JSONObject dashboard() throws Exception {
        // Fetches the dashboard for user U77, chosen by the userid header, and returns the data
        // object of the JSON reply.
        HttpURLConnection connection = (HttpURLConnection) new URL(HTTPConstant.USER_DASH_BOARD_STATUS).openConnection();
        connection.setRequestProperty("userid", "U77");
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes())).getJSONObject("data");
        }
    }

    @Test
    public void paidBillEndsWithTheServersConfirmation() throws Exception {
        WebView webView = activity.findViewById(R.id.webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        PostingWebView posted = Shadow.extract(webView);
        assertEquals(HTTPConstant.BBPS_BROWSER_URL, posted.url);
        // The POST body is the user JSON, each key taken from an intent extra; for example the
        // extra tanantID "1" becomes tenantid.
        JSONObject user = new JSONObject(new String(posted.data));
        assertEquals("9876543210", user.getString("mobileNo"));
        assertEquals("token-1", user.getString("x-token"));
        assertEquals("U77", user.getString("userid"));
        assertEquals("1", user.getString("tenantid"));
        assertEquals("356938035643809", user.getString("imei"));
        assertEquals("10.0.0.8", user.getString("ip"));
        // The loader dialog is showing from the start until the page calls hideLoader.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        page("hideLoader", "");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        page("ShowFirstName", "Welcome Asha");
        assertEquals("Welcome Asha", ShadowToast.getTextOfLatestToast());

        page("SocietyUserID", String.format(BILL, "9001", "1450.00"));
        // Handing over a bill first requests a society transaction id, and only then is payment
        // started, so the test waits for it.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payment = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), payment.intent.getComponent().getClassName());
        assertEquals("1450.00", payment.intent.getStringExtra("amount"));
        assertEquals("9876543210", payment.intent.getStringExtra("mobileNumber"));
        String societyTid = payment.intent.getStringExtra("society_tid");
        // society_tid is SOC followed by digits, then ~ and the bill's RequestID, such as
        // SOC123~REQ9001.
        assertTrue(societyTid, societyTid.matches("SOC[0-9]+~REQ9001"));

        // the payment itself, paid in full
        PayUBaseActivity.paid = true;
        // Runs the payment screen with the exact intent bill pay sent, then follows it into the
        // PayU screen it starts.
        ActivityController<MainActivity> paymentScreen = Robolectric.buildActivity(MainActivity.class, payment.intent).setup();
        MainActivity main = paymentScreen.get();
        StandIn.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent payU = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity payUScreen = Robolectric.buildActivity(PayUBaseActivity.class, payU).setup().get();
        StandIn.waitFor(payUScreen::isFinishing);
        // The PayU screen finishes by itself, and its result code and intent are delivered to the
        // payment screen as the system would.
        shadowOf(main).receiveResult(payU, shadowOf(payUScreen).getResultCode(), shadowOf(payUScreen).getResultIntent());
        StandIn.waitFor(main::isFinishing);
        Intent receipt = shadowOf(main).getResultIntent();
        paymentScreen.pause().stop().destroy();

        // The payment's receipt goes back to bill pay, which asks the server for the confirmation
        // and finishes with 111.
        shadowOf(activity).receiveResult(payment.intent, shadowOf(main).getResultCode(), receipt);
        StandIn.waitFor(activity::isFinishing);
        assertEquals(111, shadowOf(activity).getResultCode());
        JSONObject confirmation = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("data"));
        assertEquals("0", confirmation.getString("responseCode"));
        JSONObject data = confirmation.getJSONObject("data");
        // txnId is the part of society_tid before ~ and sskTxnId the part after, so SOC123~REQ9001
        // gives SOC123 and REQ9001.
        assertEquals(societyTid.split("~")[0], data.getString("txnId"));
        assertEquals("REQ9001", data.getString("sskTxnId"));
        assertEquals("1450.00", data.getString("txnAmount"));
        assertEquals("SUCCESS", data.getString("paymentStatus"));
        // The server has recorded the payment in U77's dashboard.
        assertEquals("1450.00", dashboard().getString("paidAmount"));
    }

    @Test
    public void billWithoutRequestIdOrAmountSendsNothing() throws Exception {
        // The open-bill count is read before and after, so the check shows that no request reached
        // the server and opened a bill.
        int open = dashboard().getInt("openBills");
        // This bill lacks RequestID, and the next one lacks TotalBillAmount.
        page("SocietyUserID", "{\"BillerCategory\":\"Water\",\"BillerName\":\"Jal\",\"TotalBillAmount\":\"80\"}");
        page("SocietyUserID", "{\"RequestID\":\"REQ2\",\"BillerCategory\":\"Water\",\"BillerName\":\"Jal\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of looper time, neither bill has started a payment.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(open, dashboard().getInt("openBills"));
    }

    @Test
    public void serverErrorIsToasted() throws Exception {
        page("SocietyUserID", String.format(BILL, "3", "free"));
        // The amount "free" ends in a toast that names it, the spinner closes and no payment
        // starts.
        StandIn.waitFor(() -> "Invalid bill amount free".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void failedRequestsCloseTheSpinnerAndSaySo() throws Exception {
        // The original URLs are saved because HTTPConstant's fields are static and shared with
        // later tests; finally puts them back.
        String txnIdUrl = HTTPConstant.GET_SOCIETY_TXN_ID;
        String confirmationUrl = HTTPConstant.GET_SOCIETY_PAYMENT_CONFIRMATION;
        try (Replying gateway = new Replying("Bad gateway")) {
            // the society transaction id can't be had
            HTTPConstant.GET_SOCIETY_TXN_ID = gateway.url("/initbbps");
            // With the txn-id URL answering "Bad gateway", the spinner closes and the
            // internal_server string is toasted.
            page("SocietyUserID", String.format(BILL, "5", "20"));
            StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(activity.getString(R.string.internal_server), ShadowToast.getTextOfLatestToast());
            // Restored at once so the second case gets a real transaction id.
            HTTPConstant.GET_SOCIETY_TXN_ID = txnIdUrl;

            // the payment went through, but its confirmation can't be had
            HTTPConstant.GET_SOCIETY_PAYMENT_CONFIRMATION = gateway.url("/status");
            page("SocietyUserID", String.format(BILL, "6", "20"));
            StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            Intent payment = shadowOf(activity).getNextStartedActivityForResult().intent;
            // Clears earlier toasts, so the check below can only see a toast from the confirmation
            // request.
            ShadowToast.reset();
            // Code 111 with a SUCCESS receipt whose udf1 is the society_tid is what makes bill pay
            // ask for the confirmation.
            shadowOf(activity).receiveResult(payment, 111, new Intent().putExtra("data", "{\"responseCode\":\"0\",\"data\":"
                    + "{\"receiptData\":[{\"payerDetails\":{\"txnStatus\":\"SUCCESS\"},\"payeeDetails\":{\"udf1\":\""
                    + payment.getStringExtra("society_tid") + "\"}}]}}"));
            // The spinner shows while the confirmation is being fetched.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(activity.getString(R.string.internal_server), ShadowToast.getTextOfLatestToast());
            // A failed confirmation gives a toast and keeps bill pay open, with no result handed
            // back.
            assertFalse(activity.isFinishing());
        } finally {
            HTTPConstant.GET_SOCIETY_TXN_ID = txnIdUrl;
            HTTPConstant.GET_SOCIETY_PAYMENT_CONFIRMATION = confirmationUrl;
        }
    }

    @Test
    public void billPayRebuiltByTheSystemKeepsOnePage() {
        // recreate() destroys the activity and rebuilds it as a configuration change would; one
        // fragment afterwards shows the page was not added twice.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getFragmentManager().getFragments().size());
    }

    @Test
    public void otherReceiptsAreHandedBackAsTheyCame() throws Exception {
        page("SocietyUserID", String.format(BILL, "4", "10"));
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent payment = shadowOf(activity).getNextStartedActivityForResult().intent;
        String cancelled = "{\"responseCode\":\"101\",\"description\":\"Payment is cancelled by User. \"}";
        // A 111 result whose data is not a SUCCESS receipt is passed back unchanged, and bill pay
        // finishes without asking the server.
        shadowOf(activity).receiveResult(payment, 111, new Intent().putExtra("data", cancelled));
        assertTrue(activity.isFinishing());
        assertEquals(cancelled, shadowOf(activity).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void testingActivityOpensBillPayAndToastsItsAnswer() {
        Activity testing = Robolectric.buildActivity(TestingActivity.class).setup().get();
        // TestingActivity starts bill pay for result as soon as it is created, with demo extras,
        // and toasts the data it gets back.
        Intent billPay = shadowOf(testing).getNextStartedActivityForResult().intent;
        assertEquals(SocietyBBPSActivity.class.getName(), billPay.getComponent().getClassName());
        assertEquals("Demo App", billPay.getStringExtra("appName"));
        assertEquals("108", billPay.getStringExtra("userId"));
        shadowOf(testing).receiveResult(billPay, 111, new Intent().putExtra("data", "{\"responseCode\":\"0\"}"));
        assertEquals("{\"responseCode\":\"0\"}", ShadowToast.getTextOfLatestToast());
    }
}
