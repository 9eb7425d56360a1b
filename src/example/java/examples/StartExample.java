/*
 * Runs each Cordova plugin once through a CordovaHost, drives the screens the plugins start, and
 * prints the answer each callback kept. Each call goes through execute, which initialises the
 * plugin on the host and passes its JSON as the single argument. Screens are launched with
 * CordovaHost.launch, waited on with StandIn.waitFor, and ended with handBack, which delivers
 * their result to the starter and from there to the plugin. The steps run in order on one host,
 * after StandIn.server() is called.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;

import com.alnelio.security.guard.Security_Guard;
import com.alnelio.utils.NpstUtilsSms;
import com.brivitro.plugin.PayNpst;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.melnelix.society_plugin.Bbps_plugin;
import com.ralvevan.securemygate.R;

import java.time.Duration;

import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSubscriptionManager;

import testsupport.BbpsPage;
import testsupport.StandIn;

/**
 * The app's start: Cordova calls each plugin once, here through CordovaHost, against the stand-in
 * server; each plugin's answer is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * A new host is built for each test instance, and JUnit creates one instance for each test
     * method.
     */
    private final CordovaHost host = CordovaHost.start();

    /**
     * A null json gives an empty argument array; any other value gives a one-element array holding
     * the parsed object. The plugin is initialised under its simple class name before execute, and
     * the returned callback holds whatever the plugin answered.
     */
    private CordovaHost.Callback execute(CordovaPlugin plugin, String action, String json) throws Exception {
        CordovaHost.Callback callback = new CordovaHost.Callback();
        host.plugin(plugin, plugin.getClass().getSimpleName()).execute(action,
                json == null ? new JSONArray() : new JSONArray().put(new JSONObject(json)), callback);
        return callback;
    }

    /** Runs the payment screen the starter opened, PayU's screen included, and hands its result back. */
    private static void pay(Activity starter) throws Exception {
        // Screens are closed innermost first: the inner screen's result goes to the payment
        // screen, which is waited on until it finishes and only then handed back to the starter.
        // waitFor on peekNextStartedActivityForResult makes sure the inner screen was started
        // before launch reads it, because launch takes that intent rather than peeking at it.
        Activity payment = CordovaHost.launch(starter);
        StandIn.waitFor(() -> shadowOf(payment).peekNextStartedActivityForResult() != null);
        Activity payU = CordovaHost.launch(payment);
        StandIn.waitFor(payU::isFinishing);
        CordovaHost.handBack(payU, payment);
        StandIn.waitFor(payment::isFinishing);
        CordovaHost.handBack(payment, starter);
    }

    @Test
    public void run() throws Exception {
        StandIn.server();

        // After the guard screen is launched, the main looper is advanced 500 ms and the test
        // waits for etVisitingType before pressing Back. handBack then delivers the result to the
        // host, which forwards it to the plugin's Cordova interface.
        CordovaHost.Callback guard = execute(new Security_Guard(), "open", "{\"screenType\":\"2\",\"ownerId\":\"101\",\"tenantId\":\"1\"}");
        Activity guardScreen = host.startedScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StandIn.waitFor(() -> guardScreen.findViewById(R.id.etVisitingType) != null);
        guardScreen.onBackPressed();
        CordovaHost.handBack(guardScreen, host);
        System.out.println("Security_Guard (add visitor screen, closed with Back): " + guard.answer());

        CordovaHost.Callback payment = execute(new PayNpst(), "pay", "{\"mobileNumber\":\"9876543210\",\"amount\":\"350.00\","
                + "\"appName\":\"Society\",\"packageName\":\"com.alnelio.timepay.society\",\"society_tid\":\"MAINT-2026-12\"}");
        pay(host);
        System.out.println("PayNpst (350.00, PayU declines): " + payment.answer());

        CordovaHost.Callback bill = execute(new Bbps_plugin(), "pay", "{\"mobileNumber\":\"9876543210\",\"xToken\":\"token-1\","
                + "\"appName\":\"Society\",\"packageName\":\"com.alnelio.timepay.society\",\"userId\":\"U77\","
                + "\"tanantID\":\"1\",\"imeiCode\":\"356938035643809\",\"deviceIP\":\"10.0.0.8\"}");
        Activity billPay = host.startedScreen();
        BbpsPage.call(billPay, "SocietyUserID", "{\"RequestID\":\"REQ9001\",\"BillerCategory\":\"Electricity\","
                + "\"BillerName\":\"City Power\",\"TotalBillAmount\":\"1450.00\"}");
        // The bill screen must have started the payment screen before pay reads that intent. Once
        // the payment result is handed back, the test waits for the bill screen to finish before
        // handing it back to the host.
        StandIn.waitFor(() -> shadowOf(billPay).peekNextStartedActivityForResult() != null);
        pay(billPay);
        StandIn.waitFor(billPay::isFinishing);
        CordovaHost.handBack(billPay, host);
        System.out.println("Bbps_plugin (1450.00 electricity bill): " + bill.answer());

        // Sets up one active subscription, id 7 in slot 0. The sent message is read back from the
        // SmsManager of subscription 7, the one in the slot that selectSim "0" names.
        shadowOf(host.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(0).buildSubscriptionInfo());
        CordovaHost.Callback sms = execute(new NpstUtilsSms(), "sendSMS", "{\"longCode\":\"9220592205\",\"smsText\":\"REG 4821\",\"selectSim\":\"0\"}");
        System.out.println("NpstUtilsSms sendSMS: " + sms.answer() + " (sent to "
                + shadowOf(SmsManager.getSmsManagerForSubscriptionId(7)).getLastSentTextMessageParams().getDestinationAddress() + ")");

        CordovaHost.Callback otp = execute(new NpstUtilsSms(), "readOtpFromSMS", null);
        // The retrieval broadcast carries a SUCCESS status and the message text. Idling the main
        // looper lets any receiver waiting for it run before the answer is read.
        host.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> 5307 is your society app code. FA+9qCX9VSu"));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("NpstUtilsSms readOtpFromSMS: " + otp.answer());
    }
}
