/*
 * Drives SGMainActivity under Robolectric, with the screenType extra choosing the fragment placed
 * in frame_layout and optional ownerId and tenantId extras. The tests reach the screens only
 * through views, dialogs, toasts, started intents and reflection on two private fields. They check
 * the outcome against the server that StandIn.server() prepares, reading stored visitors and
 * uploaded photos back over HTTP. Replies arrive on other threads, so waits go through
 * StandIn.waitFor, and fixed looper advances let delayed work such as the first screen fall due.
 * Tests that repoint a static HTTPConstant URL restore it in finally.
 */
package com.ralvevan.securemygate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ralvevan.securemygate.ResponsePojo.SearchVisitorDetailRespDataPojo;
import com.ralvevan.securemygate.ResponsePojo.VerifyQrRespPojo;
import com.ralvevan.securemygate.activity.SGMainActivity;
import com.ralvevan.securemygate.fragment.AddVisitorFragment;
import com.ralvevan.securemygate.fragment.ScanQrParkingInFragment;
import com.ralvevan.securemygate.fragment.SearchContactFragment;
import com.ralvevan.securemygate.fragment.VisitorDetailsFragment;
import com.ralvevan.securemygate.maincomponent.framework.ApplicationController;
import com.ralvevan.securemygate.maincomponent.httphandler.HTTPConstant;
import com.ralvevan.securemygate.maincomponent.httphandler.MultipartUtility;
import com.ralvevan.securemygate.model.AddVisitorModel;
import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.StandIn;

/** The guard screens, started as the plugin starts them, against the stand-in gate server. */
@RunWith(RobolectricTestRunner.class)
public class GuardScreensTest {

    /**
     * Kept so that tearDown can take the last opened activity through pause, stop and destroy.
     */
    private ActivityController<SGMainActivity> controller;
    private SGMainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Called before every test. The add-visitor error case also builds a URL from its
        // baseUrl().
        StandIn.server();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * When ownerId is absent, tenantId is left out too. The first screen is added half a second
     * after the start, so the looper is advanced 500 ms before waiting for frame_layout to hold a
     * fragment.
     */
    private void open(String screenType, String ownerId, String tenantId) throws InterruptedException {
        Intent intent = new Intent().putExtra("screenType", screenType);
        if (ownerId != null) {
            intent.putExtra("ownerId", ownerId).putExtra("tenantId", tenantId);
        }
        controller = Robolectric.buildActivity(SGMainActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StandIn.waitFor(() -> screen() != null);
    }

    /**
     * Returns the fragment frame_layout holds now, which is null before the first screen arrives.
     */
    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /**
     * Looks ids up in the current screen's view, so views taken before a screen change belong to
     * the old screen.
     */
    private <T extends View> T view(int id) {
        return screen().getView().findViewById(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        StandIn.waitFor(condition);
    }

    /**
     * Dialogs are told apart by a view only one kind has: btnConfirm for the code entry,
     * recyclerTransactionList for the resident picker, and cancel or loading_text for messages.
     */
    private static Dialog dialogWith(int viewId) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Matches only a showing dialog whose loading_text reads exactly the message, including the
     * trailing ". " the screens add.
     */
    private static void waitForMessage(String message) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.loading_text) != null
                && message.equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.loading_text).getRootView(), R.id.loading_text)));
    }

    /** Answers the screen's CALL_PHONE request as the system's dialog does, through the activity. */
    private void answerCallPermission(Intent request, int grant) {
        // Robolectric's requestPermissions starts an activity with this action. Answering it with
        // the names and results extras hands the outcome to the activity as the system's dialog
        // would.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant}));
    }

    /**
     * findViewHolderForAdapterPosition returns only rows that have been laid out, so the list is
     * measured and laid out at 1080 by 1920 first.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * An older screen may still be showing, so the wait also requires the expected guest name.
     */
    private void waitForDetailsOf(String name) throws InterruptedException {
        waitFor(() -> screen() instanceof VisitorDetailsFragment && screen().getView() != null
                && name.equals(text(screen().getView(), R.id.tvGuestName)));
    }

    private static byte[] download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Reads back what the server stored for one user id, sent in the userid header with tenant 1,
     * and returns the data array of the reply.
     */
    private static JSONArray visitorsOf(String guard) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(HTTPConstant.VISITOR_ADDED_BY_GUARD_URL).openConnection();
        connection.setRequestProperty("userid", guard);
        connection.setRequestProperty("tenantId", "1");
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes())).getJSONArray("data");
        }
    }

    // ------------------------------------------------------------------ scan & verify

    /** The server's answer to the details screen's QR verification, once it has come. */
    private VerifyQrRespPojo verification() {
        // addVisitorModel is private. Its VerifyQrRespPojo stays null until the verification reply
        // has come, so callers wait on it. Reflection failures turn into an AssertionError that
        // fails the test.
        try {
            Field model = VisitorDetailsFragment.class.getDeclaredField("addVisitorModel");
            model.setAccessible(true);
            return ((AddVisitorModel) model.get(screen())).getVerifyQrRespPojo();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The camera that the scan screen's scanner holds, once it has opened it. */
    private Camera scannerCamera() throws Exception {
        // The scanner is the first child of qr_scan_layout. Its private mCameraWrapper stays null
        // until the camera has been opened, which is why the code waits.
        View scanner = ((ViewGroup) view(R.id.qr_scan_layout)).getChildAt(0);
        Field wrapper = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
        wrapper.setAccessible(true);
        waitFor(() -> {
            try {
                return wrapper.get(scanner) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Returned so that the test can later check, through the camera's shadow, that it was
        // released.
        return ((CameraWrapper) wrapper.get(scanner)).mCamera;
    }

    @Test
    public void scannedVisitorQrOpensItsVerifiedDetails() throws Exception {
        open("1", "101", "1");
        assertTrue(screen() instanceof ScanQrParkingInFragment);
        Camera camera = scannerCamera();
        ((ScanQrParkingInFragment) screen()).handleResult(new Result("{\"visitorId\":\"V1004\",\"fmaId\":\"FMA-11\","
                + "\"visitorName\":\"Plumber\",\"visitorContactno\":\"9833344455\",\"visitorType\":\"Service\","
                + "\"visitingTo\":\"Asha Verma\",\"visitingToContact\":\"9876543210\",\"flatNo\":\"101\",\"wing\":\"A\","
                + "\"visitingDate\":\"2026-12-16\",\"visitingTime\":\"09:00\",\"qrCode\":\"5502\"}", null, null, BarcodeFormat.QR_CODE));

        // handleResult reads the decoded text as JSON. The details screen shows its fields, with
        // qrCode as "CODE: " followed by the code.
        waitForDetailsOf("Plumber");
        View details = screen().getView();
        assertEquals("CODE: 5502", text(details, R.id.tvguestCode));
        assertEquals("Asha Verma", text(details, R.id.tvVisitingToName));
        assertEquals("9876543210", text(details, R.id.tvContactno));
        assertEquals("9833344455", text(details, R.id.tvGuestNumber));
        assertEquals("2026-12-16", text(details, R.id.tvDate));
        // A visitingToContact in the QR makes the call button visible.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ivCallingBtn).getVisibility());
        // Verification runs after the details are shown, so its reply is awaited separately.
        // isValidVisitor comes back as the string "true".
        waitFor(() -> verification() != null);
        assertEquals("true", verification().getData().getIsValidVisitor());
        // the scanner lets go of the camera once the visitor is handed on
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void unreadableQrAsksForAValidOne() throws Exception {
        open("1", "101", "1");
        ScanQrParkingInFragment scan = (ScanQrParkingInFragment) screen();
        // Text that is not visitor JSON gets a toast and leaves the scan screen in place. idle()
        // runs the posted toast.
        scan.handleResult(new Result("PARKING-LOT-7", null, null, BarcodeFormat.QR_CODE));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.please_select_a_valid_qr), ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof ScanQrParkingInFragment);
        // After the failed read, the scan layout still holds exactly one child.
        assertEquals(1, ((android.view.ViewGroup) view(R.id.qr_scan_layout)).getChildCount());
    }

    @Test
    public void enteredCodeIsLookedUpOnTheServer() throws Exception {
        open("1", "101", "1");
        view(R.id.btnEnterCode).performClick();
        Dialog codeDialog = dialogWith(R.id.btnConfirm);
        // Confirming with nothing typed only shows the plz_enter_code toast.
        codeDialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals(activity.getString(R.string.plz_enter_code), ShadowToast.getTextOfLatestToast());

        view(R.id.btnEnterCode).performClick();
        codeDialog = dialogWith(R.id.btnConfirm);
        ((EditText) codeDialog.findViewById(R.id.etPassword_hidden_edittext)).setText("0000");
        codeDialog.findViewById(R.id.btnConfirm).performClick();
        // The server's answer for an unknown code comes back as a toast, not as a dialog.
        waitFor(() -> "No visitor found for code 0000".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        view(R.id.btnEnterCode).performClick();
        codeDialog = dialogWith(R.id.btnConfirm);
        ((EditText) codeDialog.findViewById(R.id.etPassword_hidden_edittext)).setText("4821");
        // The code goes into one hidden field and is spread over four boxes. For "4821", the
        // fourth box, etPassword4, shows "1".
        assertEquals("1", ((EditText) codeDialog.findViewById(R.id.etPassword4)).getText().toString());
        codeDialog.findViewById(R.id.btnConfirm).performClick();
        // A known code opens the details screen and then verifies the same way a scanned QR does.
        waitForDetailsOf("Neha Singh");
        assertEquals("Asha Verma", text(screen().getView(), R.id.tvVisitingToName));
        assertEquals("CODE: 4821", text(screen().getView(), R.id.tvguestCode));
        assertEquals("9811122233", text(screen().getView(), R.id.tvGuestNumber));
        waitFor(() -> verification() != null);
        assertEquals("true", verification().getData().getIsValidVisitor());
    }

    // ------------------------------------------------------------------ add visitor, details

    @Test
    public void addedVisitorIsStoredWithItsPhotoAndShown() throws Exception {
        open("2", "103", "1");
        // the visitor types arrive from the server and are picked from a list
        waitFor(() -> {
            // The types arrive from the server after the screen opens, so each round clicks the
            // field again until the picker dialog with its recyclerView appears.
            view(R.id.etVisitingType).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null;
        });
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The server returns four types. Tapping row 1 writes "Delivery" into the field.
        assertEquals(4, types.getAdapter().getItemCount());
        row(types, 1).itemView.performClick();
        assertEquals("Delivery", ((EditText) view(R.id.etVisitingType)).getText().toString());

        ((EditText) view(R.id.etVisitorName)).setText("Ravi Kumar");
        ((EditText) view(R.id.etVisitorContactNumber)).setText("9000012345");
        ((EditText) view(R.id.etVisitingTo)).setText("9876543210");
        // Typing a ten-digit number into etVisitingTo opens the resident picker. Its adapter is
        // set only when the reply arrives, so the test waits for it.
        RecyclerView residents = dialogWith(R.id.recyclerTransactionList).findViewById(R.id.recyclerTransactionList);
        waitFor(() -> residents.getAdapter() != null);
        assertEquals(1, residents.getAdapter().getItemCount());
        // Picking the single resident fills in the name and the flat number and shows the owner
        // details row.
        row(residents, 0).itemView.performClick();
        assertEquals("Asha Verma", ((EditText) view(R.id.etVisitingTo)).getText().toString());
        assertEquals("101", text(screen().getView(), R.id.tvFlatNumber));
        assertEquals(View.VISIBLE, view(R.id.llOwnerDetail1).getVisibility());

        // the photo comes from the camera app through MyProvider
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // Robolectric's package manager knows no camera app, so one is registered for
        // ACTION_IMAGE_CAPTURE with the default category, letting the screen start it for a
        // result.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, capture);
        view(R.id.ivImageView).performClick();
        Intent cameraIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The output Uri comes from the app's provider authority. Its last segment is the file
        // name under the external Pictures folder, where the test writes a 64 by 48 black JPEG in
        // the camera's place.
        Uri output = cameraIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.ralvevan.securemygate.provider", output.getAuthority());
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The capture was written to EXTRA_OUTPUT, so an empty RESULT_OK intent is enough, and the
        // screen reads the photo from the file.
        shadowOf(activity).receiveResult(cameraIntent, Activity.RESULT_OK, new Intent());

        // Save uploads the form and the photo, then shows the stored visitor's details.
        view(R.id.btnSave).performClick();
        waitForDetailsOf("Ravi Kumar");
        View details = screen().getView();
        assertEquals("Delivery", text(details, R.id.tvVisitorType));
        assertEquals("Asha Verma", text(details, R.id.tvVisitingToName));
        assertEquals("A", text(details, R.id.tvWing));

        // The server lists the new visitor under 103, the ownerId passed to open(). It starts as
        // PENDING, and its server-made qrCode is the one on screen.
        JSONObject stored = visitorsOf("103").getJSONObject(0);
        assertEquals("Ravi Kumar", stored.getString("visitorName"));
        assertEquals("PENDING", stored.getString("action"));
        assertEquals("CODE: " + stored.getString("qrCode"), text(details, R.id.tvguestCode));
        // The image is fetched by its stored path under VISITOR_IMAGE_URL and must match the
        // written file byte for byte.
        byte[] uploaded = download(HTTPConstant.VISITOR_IMAGE_URL + stored.getString("visitorImagePath"));
        assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), uploaded));
        assertEquals(View.VISIBLE, details.findViewById(R.id.llImageView).getVisibility());
        ImageView shown = details.findViewById(R.id.ivVisitorImage);
        // The photo loads asynchronously and is shown as a circular RoundedBitmapDrawable.
        waitFor(() -> shown.getDrawable() instanceof RoundedBitmapDrawable);
        assertTrue(((RoundedBitmapDrawable) shown.getDrawable()).isCircular());
    }

    @Test
    public void saveChecksRunInOrder() throws Exception {
        open("2", "103", "1");
        View save = view(R.id.btnSave);
        // Each click stops at the first failing check and shows its toast. Every step fixes one
        // field and expects the next message.
        save.performClick();
        assertEquals("Please select visitor type", ShadowToast.getTextOfLatestToast());

        ((EditText) view(R.id.etVisitingType)).setText("Guest");
        save.performClick();
        assertEquals("Please enter visitor name", ShadowToast.getTextOfLatestToast());

        ((EditText) view(R.id.etVisitorName)).setText("Ravi");
        ((EditText) view(R.id.etVisitorContactNumber)).setText("98765");
        save.performClick();
        assertEquals("Please enter valid contact number.", ShadowToast.getTextOfLatestToast());

        ((EditText) view(R.id.etVisitorContactNumber)).setText("");
        EditText visitingTo = view(R.id.etVisitingTo);
        // A resident name typed by hand, rather than picked from the list, does not count as
        // chosen.
        visitingTo.setText("Asha Verma");
        save.performClick();
        assertEquals("Please select visitor to.", ShadowToast.getTextOfLatestToast());

        // with a resident picked, a type typed but not picked is refused by the server, which says why
        visitingTo.setText("9876543210");
        RecyclerView residents = dialogWith(R.id.recyclerTransactionList).findViewById(R.id.recyclerTransactionList);
        waitFor(() -> residents.getAdapter() != null);
        row(residents, 0).itemView.performClick();
        save.performClick();
        // The server's description is shown followed by ". ". The dialog is dismissed so that none
        // is showing when the next save starts.
        waitForMessage("Unknown visitor type . ");
        ShadowDialog.getLatestDialog().dismiss();

        // an upload that fails shows its error
        String url = HTTPConstant.ADD_VISITOR_URL;
        // The static URL is pointed at a path the server does not serve, and the 404 appears as a
        // message. finally restores the URL for later steps and tests.
        HTTPConstant.ADD_VISITOR_URL = StandIn.server().baseUrl() + "no/such/endpoint";
        try {
            save.performClick();
            waitForMessage("Server returned status 404");
        } finally {
            HTTPConstant.ADD_VISITOR_URL = url;
        }
        ShadowDialog.getLatestDialog().dismiss();

        // another name typed after touching the field needs a resident picked again
        visitingTo.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        visitingTo.setText("Rohan");
        ShadowToast.reset();
        save.performClick();
        assertEquals("Please select visitor to.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void residentSearchNeedsFourEvenCharactersAndTenDigitNumbers() throws Exception {
        open("2", "103", "1");
        EditText visitingTo = view(R.id.etVisitingTo);
        // Counted first so that the end can check that only the resident picker opened during
        // these searches.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // None of these four texts opens a dialog, as the final count confirms.
        for (String ignored : new String[]{"Ash", "98765", "987654", "Asha V"}) {
            visitingTo.setText(ignored);
        }
        visitingTo.setText("Zzzz");
        // "Zzzz" is searched, and the server's not-found message arrives as a toast.
        waitFor(() -> "No resident found for Zzzz".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // a name search runs once until the field is touched again
        visitingTo.setText("Asha");
        // The looper is advanced 300 ms, then an ACTION_DOWN touch lets the same text be searched
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        visitingTo.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        visitingTo.setText("Asha");
        RecyclerView residents = dialogWith(R.id.recyclerTransactionList).findViewById(R.id.recyclerTransactionList);
        waitFor(() -> residents.getAdapter() != null);
        // Two residents match. The first row's label shows a first letter, and the second row
        // shows "#302 | C", which is the flat number and then the wing.
        assertEquals(2, residents.getAdapter().getItemCount());
        assertEquals("A", text(row(residents, 0).itemView, R.id.contact_image));
        assertEquals("#302 | C", text(row(residents, 1).itemView, R.id.contact_number));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    // ------------------------------------------------------------------ requests

    @Test
    public void requestsAreSplitIntoPendingAndRejectedTabs() throws Exception {
        open("4", "101", "1");
        Fragment list = screen();
        // The tab content is a child fragment tagged "fragment" inside the list screen, and the
        // pending tab comes first.
        waitFor(() -> list.getChildFragmentManager().findFragmentByTag("fragment") != null
                && list.getChildFragmentManager().findFragmentByTag("fragment").getView() != null);
        RecyclerView pending = list.getChildFragmentManager().findFragmentByTag("fragment").getView()
                .findViewById(R.id.recyclerTransactionList);
        assertEquals(1, pending.getAdapter().getItemCount());
        View neha = row(pending, 0).itemView;
        assertEquals("Neha Singh", text(neha, R.id.tvVisitorName));
        assertEquals("101 | A", text(neha, R.id.tvOwnerAddress));
        // The visiting date is shown as day, short month name and year.
        assertEquals("17 Dec 2026", text(neha, R.id.tvDateAndTIme));
        assertEquals(View.VISIBLE, view(R.id.debitCardStrip).getVisibility());

        // calling the resident asks for CALL_PHONE first
        Fragment pendingFragment = list.getChildFragmentManager().findFragmentByTag("fragment");
        neha.findViewById(R.id.btnCallOwner).performClick();
        // A tap on the call button first requests CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // a denial is not asked again at once, and places no call
        answerCallPermission(shadowOf(activity).getNextStartedActivity(), PackageManager.PERMISSION_DENIED);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // With the permission granted, calling onRequestPermissionsResult on the tab fragment with
        // request code 1 starts an ACTION_CALL to the resident's number.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        pendingFragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876543210", call.getDataString());
        // Neha's row, recycled from a visitor with a photo, shows none
        ((ImageView) neha.findViewById(R.id.ivIcon)).setImageDrawable(new ColorDrawable(0xFF00FF00));
        ((RecyclerView.Adapter) pending.getAdapter()).onBindViewHolder(row(pending, 0), 0);
        // Binding again over a row that still holds a drawable clears ivIcon for a visitor without
        // a photo.
        assertEquals(null, ((ImageView) neha.findViewById(R.id.ivIcon)).getDrawable());

        // Tapping creditCardLayout replaces the child fragment with the other tab, which lists
        // rejected and approved requests. idle() lets the replacement run.
        view(R.id.creditCardLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView others = list.getChildFragmentManager().findFragmentByTag("fragment").getView()
                .findViewById(R.id.recyclerTransactionList);
        assertEquals(2, others.getAdapter().getItemCount());
        TextView rejected = row(others, 0).itemView.findViewById(R.id.tvPendingStatus);
        assertEquals("REJECTED", rejected.getText().toString());
        // REJECTED is shown in colorOrange, and after the switch isPendingClick is false.
        assertEquals(activity.getResources().getColor(R.color.colorOrange), rejected.getCurrentTextColor());
        TextView approved = row(others, 1).itemView.findViewById(R.id.tvPendingStatus);
        assertEquals("APPROVED", approved.getText().toString());
        assertFalse(ApplicationController.getInstance().isPendingClick());

        // the rejected row recycled for the approved visitor, who has no photo, loses the rejected look and the photo
        RecyclerView.ViewHolder recycled = row(others, 0);
        ((ImageView) recycled.itemView.findViewById(R.id.ivIcon)).setImageDrawable(new ColorDrawable(0xFF00FF00));
        ((RecyclerView.Adapter) others.getAdapter()).onBindViewHolder(recycled, 1);
        // Rebinding the REJECTED holder with position 1 gives it the approved row's text and
        // color, no left compound drawable and no photo.
        assertEquals("APPROVED", rejected.getText().toString());
        assertEquals(approved.getCurrentTextColor(), rejected.getCurrentTextColor());
        assertEquals(null, rejected.getCompoundDrawables()[0]);
        assertEquals(null, ((ImageView) recycled.itemView.findViewById(R.id.ivIcon)).getDrawable());

        // the rejected tab asks for CALL_PHONE too, and not again after a denial
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        row(others, 0).itemView.findViewById(R.id.btnCallOwner).performClick();
        answerCallPermission(shadowOf(activity).getNextStartedActivity(), PackageManager.PERMISSION_DENIED);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void requestsScreenRebuiltByTheSystemShowsTheRequestsAgain() throws Exception {
        open("4", "101", "1");
        waitFor(() -> screen().getChildFragmentManager().findFragmentByTag("fragment") != null);
        // recreate() replaces the activity using its saved state, so the activity is read again
        // and the looper is advanced for the delayed screen.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The rebuilt tab must reach a view and an adapter again, not just a restored fragment.
        waitFor(() -> screen() != null && screen().getChildFragmentManager().findFragmentByTag("fragment") != null
                && screen().getChildFragmentManager().findFragmentByTag("fragment").getView() != null
                && ((RecyclerView) screen().getChildFragmentManager().findFragmentByTag("fragment").getView()
                        .findViewById(R.id.recyclerTransactionList)).getAdapter() != null);
        RecyclerView pending = screen().getChildFragmentManager().findFragmentByTag("fragment").getView()
                .findViewById(R.id.recyclerTransactionList);
        assertEquals("Neha Singh", text(row(pending, 0).itemView, R.id.tvVisitorName));
    }

    @Test
    public void guardWithoutVisitorsSeesTheEmptyStateUntilRefreshFindsOne() throws Exception {
        open("4", "104", "1");
        // For owner 104 the server has no visitors, so llNoVisitors is shown.
        waitFor(() -> view(R.id.llNoVisitors).getVisibility() == View.VISIBLE);

        // A visitor is posted straight through MultipartUtility on its own thread. join() makes
        // sure finish() has returned before refresh is tapped.
        Thread addition = new Thread(() -> {
            try {
                MultipartUtility multipart = new MultipartUtility(HTTPConstant.ADD_VISITOR_URL, "UTF-8");
                multipart.addFormField("visitorName", "Anil Shah");
                multipart.addFormField("visitorType", "4");
                multipart.addFormField("visitorContactno", "");
                multipart.addFormField("fmaId", "FMA-12");
                multipart.finish();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        addition.start();
        addition.join();
        // Refresh reloads the list, which hides the empty state and adds the tab fragment.
        view(R.id.ivReferesh).performClick();
        Fragment list = screen();
        waitFor(() -> view(R.id.llNoVisitors).getVisibility() == View.GONE
                && list.getChildFragmentManager().findFragmentByTag("fragment") != null
                && list.getChildFragmentManager().findFragmentByTag("fragment").getView() != null);
        RecyclerView pending = list.getChildFragmentManager().findFragmentByTag("fragment").getView()
                .findViewById(R.id.recyclerTransactionList);
        assertEquals("Anil Shah", text(row(pending, 0).itemView, R.id.tvVisitorName));
    }

    // ------------------------------------------------------------------ details: calling

    @Test
    public void detailsCallButtonDialsTheResident() throws Exception {
        open("1", "101", "1");
        ((ScanQrParkingInFragment) screen()).handleResult(new Result("{\"visitorName\":\"Tara\",\"visitingToContact\":"
                + "\"9988776655\",\"qrCode\":\"1111\"}", null, null, BarcodeFormat.QR_CODE));
        // A QR with only a name, a contact and a code still opens the details screen, and with no
        // image, llImageView stays GONE.
        waitForDetailsOf("Tara");
        assertEquals(View.GONE, view(R.id.llImageView).getVisibility());
        // without CALL_PHONE it is asked for, and not again after a denial
        view(R.id.ivCallingBtn).performClick();
        answerCallPermission(shadowOf(activity).getNextStartedActivity(), PackageManager.PERMISSION_DENIED);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        view(R.id.ivCallingBtn).performClick();
        assertEquals("tel:9988776655", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    // ------------------------------------------------------------------ search contact

    @Test
    public void searchContactListsTheRowsAndHandsTheTappedOneOn() throws Exception {
        open("2", "103", "1");
        // Two rows are built by hand and passed as event 6 to ApplicationController, which then
        // shows SearchContactFragment.
        SearchVisitorDetailRespDataPojo first = new SearchVisitorDetailRespDataPojo();
        first.setName("Kiran Rao");
        first.setFaltNumber("12");
        first.setWing("D");
        SearchVisitorDetailRespDataPojo second = new SearchVisitorDetailRespDataPojo();
        second.setName("leela Nair");
        second.setFaltNumber("14");
        second.setWing("D");
        ApplicationController.getInstance().handleEvent(6, Arrays.asList(first, second), true);
        waitFor(() -> screen() instanceof SearchContactFragment && screen().getView() != null);
        // shown again, the screen builds its view anew and lists the rows in it
        View before = screen().getView();
        ApplicationController.getInstance().handleEvent(6, Arrays.asList(first, second), true);
        // The wait needs a different view object, which shows that the second event rebuilt the
        // screen.
        waitFor(() -> screen().getView() != null && screen().getView() != before);
        SearchContactFragment search = (SearchContactFragment) screen();
        // the listener is the AddVisitorFragment attached under it
        search.getChildFragmentManager().beginTransaction().add(new AddVisitorFragment(), "listener").commitNow();

        // A lowercase name still gets the capital initial "L", and flat 14 in wing D reads "#14 |
        // D".
        RecyclerView rows = view(R.id.recyclerTransactionList);
        assertEquals("L", text(row(rows, 1).itemView, R.id.contact_image));
        assertEquals("#14 | D", text(row(rows, 1).itemView, R.id.contact_number));
        // Tapping a row reports it to the listener, which shows the "hi1" toast and brings the
        // add-visitor screen back.
        row(rows, 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi1", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof AddVisitorFragment);
    }

    // ------------------------------------------------------------------ errors, back

    @Test
    public void serverErrorsAndMissingNetworkAreShown() throws Exception {
        // Without ownerId and tenantId, the server's description is shown with ". " added, and
        // cancel closes the dialog.
        open("2", null, null);
        Dialog message = dialogWith(R.id.loading_text);
        assertEquals("The guard is not signed in to a society. ", ((TextView) message.findViewById(R.id.loading_text)).getText().toString());
        message.findViewById(R.id.cancel).performClick();
        assertFalse(message.isShowing());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(ConnectivityManager.class);
        // With no active network, typing a six-letter name into etVisitingTo shows the no-network
        // toast and then a dialog with the no-internet title plus ". ".
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((EditText) view(R.id.etVisitingTo)).setText("Rohans");
        waitFor(() -> "No Network Avaliable".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(activity.getString(R.string.no_internet_alert_title) + ". ",
                ((TextView) dialogWith(R.id.loading_text).findViewById(R.id.loading_text)).getText().toString());
    }

    @Test
    public void backOnAGuardScreenClosesIt() throws Exception {
        open("2", "103", "1");
        // Back on an opened screen finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // closed before its first screen is due, half a second after the start
        ActivityController<SGMainActivity> quick = Robolectric.buildActivity(SGMainActivity.class,
                new Intent().putExtra("screenType", "2")).setup();
        // This activity gets back and is destroyed before its 500 ms first-screen delay. Advancing
        // the looper afterwards lets that delayed work fall due, and the activity must stay
        // destroyed without an error.
        quick.get().onBackPressed();
        quick.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(quick.get().isDestroyed());
    }
}
