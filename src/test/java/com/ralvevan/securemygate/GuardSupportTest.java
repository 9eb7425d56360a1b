/*
 * Robolectric tests check the services the guard screens rely on: the key exchange through the app
 * version request, crash and handled-exception reports posted to a server, the default typefaces,
 * connectivity broadcasts, the idle timer and list date formatting. Most tests first open
 * SGMainActivity through openGuard, which keeps the controller so tearDown can destroy it
 * afterwards. Tests that replace global state (the default exception handler, a static URL
 * constant, the connectivity listener) restore it in finally blocks so later tests see the
 * original values. Asynchronous answers are awaited with StandIn.waitFor on a condition.
 */
package com.ralvevan.securemygate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.ralvevan.securemygate.RequestPojo.GetAppVersionPojo;
import com.ralvevan.securemygate.activity.SGMainActivity;
import com.ralvevan.securemygate.maincomponent.framework.ApplicationController;
import com.ralvevan.securemygate.maincomponent.framework.BaseFragment;
import com.ralvevan.securemygate.maincomponent.httphandler.HTTPConstant;
import com.ralvevan.securemygate.maincomponent.httphandler.HttpHandlerAsyncTask;
import com.ralvevan.securemygate.model.GetAppVersionModel;
import com.ralvevan.securemygate.reciever.CheckInternetConnectionReceiver;
import com.ralvevan.securemygate.utilites.DebugUtils;
import com.ralvevan.securemygate.utilites.TimerClass;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;
import testsupport.Replying;
import testsupport.StandIn;

/** What the guard screens rest on: keys, crash reports, fonts, connectivity, the idle timer. */
@RunWith(RobolectricTestRunner.class)
public class GuardSupportTest {

    /**
     * Set only by openGuard; it stays null in tests that never open the activity, and tearDown
     * then skips the lifecycle calls.
     */
    private ActivityController<SGMainActivity> controller;

    private SGMainActivity openGuard() {
        Intent intent = new Intent().putExtra("ownerId", "101").putExtra("tenantId", "1");
        // setup() runs create, start and resume, so the returned activity is already resumed when
        // the test continues.
        controller = Robolectric.buildActivity(SGMainActivity.class, intent).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Walks the activity back through pause, stop and destroy so no test leaves a live
            // activity behind.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void appVersionAnswerStoresTheServerKeys() throws Exception {
        StandIn.server();
        openGuard();
        ApplicationController appController = ApplicationController.getInstance();
        // Keys are null before any app version answer, and the waitFor below relies on that to
        // detect when the answer has been handled.
        assertNull(appController.getEncKey());
        GetAppVersionPojo request = new GetAppVersionPojo();
        request.setAppVersion("1.0");
        request.setAppos("Android");
        GetAppVersionModel model = new GetAppVersionModel();
        model.getAppVersionRequest(request);
        // The request is asynchronous, so the test waits until the encryption key has been set
        // before checking the stored keys.
        StandIn.waitFor(() -> appController.getEncKey() != null);

        assertEquals(32, appController.getEncKey().length());
        assertEquals(32, appController.getCheckSumKey().length());
        // Both keys are 32 characters long, and this check ensures the answer filled them with
        // different values.
        assertNotEquals(appController.getEncKey(), appController.getCheckSumKey());
        assertEquals("NONE", model.getGetAppVersionResponsePojo().getData().getUpgradetype());

        // a request sent once more ends with the second answer's keys
        String firstKey = appController.getEncKey();
        // The same request is rebuilt by hand with the model as receiver; isTaskComplete tells the
        // test when the second answer has been processed.
        HttpHandlerAsyncTask again = new HttpHandlerAsyncTask("POST", model);
        again.initializeRequest(HTTPConstant.GET_APP_VERSION_URL, GetAppVersionModel.REQUEST_GET_APP_VERSION);
        again.initializeRequestData(request);
        again.setRequest(true);
        again.setReSendKey(0);
        again.execute();
        StandIn.waitFor(again::isTaskComplete);
        // A different key proves that the second answer overwrote the stored key rather than
        // keeping the first one.
        assertNotEquals(firstKey, appController.getEncKey());

        // the vehicle status answer reaches the model's view
        List<Integer> updates = new ArrayList<>();
        model.registerView(new BaseFragment() {
            @Override
            public void updateView(int requestID) {
                updates.add(requestID);
            }
        });
        // The static URL is saved so the finally block can restore it even if waiting fails, since
        // other code reads the same constant.
        String url = HTTPConstant.GET_VEHICLE_STATUS_URL;
        // try-with-resources closes the Replying instance that serves this JSON body once the
        // block ends.
        try (Replying status = new Replying("{\"responseCode\":\"0\",\"description\":\"Parked\",\"data\":{\"status\":\"IN\"}}")) {
            HTTPConstant.GET_VEHICLE_STATUS_URL = status.url("/parking/vehicleStatus");
            model.getVehicleStatusData();
            StandIn.waitFor(() -> !updates.isEmpty());
        } finally {
            HTTPConstant.GET_VEHICLE_STATUS_URL = url;
        }
        // Exactly one update carrying VEHICLE_STATUS is expected, so a repeated or different
        // request id fails the test.
        assertEquals(List.of(GetAppVersionModel.VEHICLE_STATUS), updates);
    }

    /**
     * Each level of recursion adds a stack frame, so at depth 100 the trace text runs past 4000
     * characters and exercises the cut to that length.
     */
    private static IllegalStateException crashAtDepth(int depth) {
        return depth == 0 ? new IllegalStateException("gate crashed", new ArithmeticException("cause"))
                : crashAtDepth(depth - 1);
    }

    /**
     * Returns the first report whose crashLog contains the text, or null if none has arrived yet,
     * which waitFor treats as still pending.
     */
    private static JsonObject reportWith(StandInServer server, String text) {
        for (JsonObject report : server.crashReports()) {
            if (report.get("crashLog").getAsString().contains(text)) {
                return report;
            }
        }
        return null;
    }

    @Test
    public void crashAndHandledExceptionReportsReachTheServer() throws Exception {
        StandInServer server = StandIn.server();
        // The previous default handler is kept so that the finally block can reinstall it for the
        // rest of the test run.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // The recording handler is installed before the activity opens, so any handler set up
        // during openGuard finds it as the current default.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.add(throwable));
        try {
            openGuard();
            IllegalStateException crash = crashAtDepth(100);
            // The handler now in place must both report the crash and pass the same throwable on,
            // which assertSame checks.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(1, handedOn.size());
            assertSame(crash, handedOn.get(0));
            // A handled exception logged through DebugUtils should produce a separate report with
            // crashType Handled.
            DebugUtils.printExceptionLog("Parsing ", new NumberFormatException("For input string: \"12a\""));
            StandIn.waitFor(() -> reportWith(server, "gate crashed") != null && reportWith(server, "12a") != null);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        JsonObject crashReport = reportWith(server, "gate crashed");
        assertEquals("Crash", crashReport.get("crashType").getAsString());
        assertEquals("SGMainActivity", crashReport.get("appType").getAsString());
        assertEquals("com.alnelio.timepay.society", crashReport.get("packageName").getAsString());
        // the report is cut to its first 4000 characters
        assertEquals(4000, crashReport.get("crashLog").getAsString().length());
        // The log begins with the exception's toString followed by a newline, then the stack
        // frames.
        assertTrue(crashReport.get("crashLog").getAsString().startsWith("java.lang.IllegalStateException: gate crashed\n"));
        JsonObject handled = reportWith(server, "12a");
        assertEquals("Handled", handled.get("crashType").getAsString());
        assertTrue(handled.get("crashLog").getAsString().startsWith("java.lang.NumberFormatException"));
    }

    @Test
    public void applicationSetsTheDefaultFontsFromAssets() {
        // The runner creates the application before the test, so its font setup has already run
        // and no activity is needed.
        assertNotNull(RuntimeEnvironment.getApplication());
        for (Typeface face : new Typeface[]{Typeface.DEFAULT, Typeface.MONOSPACE, Typeface.SANS_SERIF}) {
            assertEquals("font/OpenSans-Regular.ttf", shadowOf(face).getFontDescription().getFamilyName());
        }
        // SERIF alone maps to a different asset from the other three faces.
        assertEquals("font/proximanovaRegular.ttf", shadowOf(Typeface.SERIF).getFontDescription().getFamilyName());
    }

    @Test
    public void connectivityChangesReachTheBoundListener() {
        List<Boolean> states = new ArrayList<>();
        // Only the isConnected flag is recorded, in the order the broadcasts are delivered.
        CheckInternetConnectionReceiver.bindListener((isConnected, type, internet) -> states.add(isConnected));
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Idling the main looper delivers the broadcast before the network is changed below.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            // With no active network, the second broadcast must report false, while the first used
            // Robolectric's default network and reported true.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(List.of(true, false), states);
        } finally {
            // Unbinding ensures that later broadcasts in other tests do not add to this list.
            CheckInternetConnectionReceiver.bindListener(null);
        }
    }

    /** Runs the timer's scheduled check now instead of five minutes from now. */
    private static Timer runScheduledCheck(TimerClass timerClass) throws Exception {
        // TimerClass's private timer and java.util.Timer's private task queue are read by
        // reflection, and getMin gives the earliest scheduled task, which is run here on the test
        // thread.
        Field timerField = TimerClass.class.getDeclaredField("timer");
        timerField.setAccessible(true);
        Field queueField = Timer.class.getDeclaredField("queue");
        queueField.setAccessible(true);
        Object queue = queueField.get(timerField.get(timerClass));
        Method first = queue.getClass().getDeclaredMethod("getMin");
        first.setAccessible(true);
        ((TimerTask) first.invoke(queue)).run();
        // The field is read again after the run, so null means the check ended the timer and
        // cleared it.
        return (Timer) timerField.get(timerClass);
    }

    @Test
    public void idleTimerEndsItselfOnlyAfterFiveIdleMinutes() throws Exception {
        openGuard();
        TimerClass timerClass = new TimerClass(RuntimeEnvironment.getApplication());
        timerClass.startTimer();
        // Last activity four minutes ago is under the five-minute limit, so the timer must survive
        // the check.
        timerClass.setlastTime(System.currentTimeMillis() - 4 * 60 * 1000);
        assertNotNull(runScheduledCheck(timerClass));

        // Six minutes idle is over the limit, so the check must end the timer and null the field.
        timerClass.setlastTime(System.currentTimeMillis() - 6 * 60 * 1000);
        assertNull(runScheduledCheck(timerClass));
        timerClass.endTimer();
    }

    @Test
    public void listDatesAreFormattedOrShownAsTheyCame() {
        openGuard();
        ApplicationController appController = ApplicationController.getInstance();
        // A yyyy-MM-dd value is rewritten as day, short month name and year, for example
        // 2024-05-07 becomes 07 May 2024.
        assertEquals("07 May 2024", appController.getDateFormate("2024-05-07"));
        // February 30 is not accepted as a date, so the text comes back unchanged, and the same
        // holds for non-date text; null gives null.
        assertEquals("2024-02-30", appController.getDateFormate("2024-02-30"));
        assertEquals("tomorrow", appController.getDateFormate("tomorrow"));
        assertNull(appController.getDateFormate(null));
    }
}
