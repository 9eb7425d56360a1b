package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The stand-in server, started once per test JVM at the port the build reserved; the build points
 * securemygate's base URL at it before the JVM starts; the payment and society URLs are pointed here.
 */
public final class StandIn {

    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start();
            com.ralvevan.payu.maincomponent.httphandler.HTTPConstant.TRANSCATION_ID_URL =
                    server.baseUrl() + "payment/v1/app/generatetxnid";
            com.ralvevan.payu.maincomponent.httphandler.HTTPConstant.GET_PAY_ENQUARY = server.baseUrl() + "payment/v1/app/enquiry";
            com.alnelio.societybbps.httphandler.HTTPConstant.USER_DASH_BOARD_STATUS =
                    server.baseUrl() + "society/v1/userDashBoardStatus";
            com.alnelio.societybbps.httphandler.HTTPConstant.GET_SOCIETY_TXN_ID =
                    server.baseUrl() + "collection/v1/payment/txn/initbbps";
            com.alnelio.societybbps.httphandler.HTTPConstant.GET_SOCIETY_PAYMENT_CONFIRMATION =
                    server.baseUrl() + "collection/v1/payment/txn/status";
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met within ten seconds");
        }
    }
}
