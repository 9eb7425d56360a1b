/*
 * Listens for incoming SMS for a WebView page and sends the first OTP it finds to an OtpListener.
 * JavaScript calls startListeningToOTP with a session id, config key and request id; these are
 * stored and sent with each result. The SMS receiver is registered only when RECEIVE_SMS is
 * granted, and otherwise a permission error goes back instead. Each message is matched against the
 * stored config's regex, and the first captured group is sent as a success payload.
 * receiverRegistered makes an unregister call only go through after a register.
 */
package com.valdano.intent.sdk.otp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import com.valdano.intent.sdk.listener.OtpListener;
import com.valdano.intent.sdk.listener.SmsMessageListener;
import com.valdano.intent.sdk.device.Logger;
import com.valdano.intent.sdk.model.ErrorInfo;
import com.valdano.intent.sdk.model.JsonEnvelope;
import com.valdano.intent.sdk.model.OtpConfig;
import com.valdano.intent.sdk.model.OtpMessage;
import com.valdano.intent.sdk.model.Permission;
import com.valdano.intent.sdk.model.PermissionEntry;
import com.valdano.intent.sdk.model.PermissionsPayload;
import com.valdano.intent.sdk.model.TransactionStatus;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsOtpReader implements SmsMessageListener {

    private String sessionId;
    private Activity activity;
    private SmsReceiver smsReceiver;
    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * both stop paths check this flag first.
     */
    private boolean receiverRegistered;
    private OtpListener listener;
    private String requestId;
    private String otpPattern;
    private String configKey;

    /**
     * Only the first permission and its result are examined, and an empty result array does
     * nothing.
     */
    public void onRequestPermissionsResult(String permissions[], int[] grantResult) {
        if (grantResult.length > 0) {
            if (grantResult[0] != PackageManager.PERMISSION_GRANTED) {
                // For permissions outside the four mapped ones the error code is null.
                reportError(PermissionUtils.toDeniedCode(permissions[0]));
            } else {
                switch (permissions[0]) {
                    case Manifest.permission.READ_SMS:
                    case Manifest.permission.RECEIVE_SMS:
                        // A grant of either READ_SMS or RECEIVE_SMS starts listening.
                        registerSmsReceiver();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void reportError(String errorCode) {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.errorCode = errorCode;
        String errorJson = errorInfo.toJsonString();
        JsonEnvelope<PermissionsPayload> jsonEnvelope = new JsonEnvelope<>();
        jsonEnvelope.setPayload(new PermissionsPayload());
        // The status and OTP arguments are null, so the listener sees only the error and an
        // envelope holding an empty permissions payload.
        listener.onOtpResult(requestId, errorJson, null, sessionId, jsonEnvelope.toJsonString());
    }

    /**
     * Reports which permission is missing as a one-entry list holding the enum constant's name,
     * with the fixed code PERMISSION_NOT_GRANTED.
     */
    private void reportPermissionDenied(Permission permission) {
        PermissionEntry permissionEntry = new PermissionEntry();
        permissionEntry.name = permission.name();
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.errorCode = "PERMISSION_NOT_GRANTED";
        String error = errorInfo.toJsonString();
        PermissionsPayload permissionsPayload = new PermissionsPayload();
        permissionsPayload.permissions = new ArrayList<>();
        permissionsPayload.permissions.add(permissionEntry);
        JsonEnvelope<PermissionsPayload> jsonEnvelope = new JsonEnvelope<>();
        jsonEnvelope.setPayload(permissionsPayload);
        listener.onOtpResult(requestId, error, null, sessionId, jsonEnvelope.toJsonString());
    }

    public void unregisterSmsReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false;
            activity.unregisterReceiver(smsReceiver);
        }
    }

    private void registerSmsReceiver() {
        smsReceiver.setListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // A high priority orders this receiver ahead of lower-priority receivers of the same
        // broadcast.
        intentFilter.setPriority(999);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        Logger.log("Registering the SMS receiver");
        receiverRegistered = true;
        activity.registerReceiver(smsReceiver, intentFilter);
    }

    public SmsOtpReader(Activity activity, OtpListener listener) {
        this.activity = activity;
        smsReceiver = new SmsReceiver();
        this.listener = listener;
    }

    @Override
    public void onSmsReceived(String simSlot, String message) {
        // The regex is looked up again for each message from the key stored by
        // startListeningToOTP.
        OtpConfig otpConfig = OtpConfig.fromKey(configKey);
        otpPattern = otpConfig.otpRegex;
        Pattern otpRegexPattern = Pattern.compile(otpPattern);
        Matcher matcher = otpRegexPattern.matcher(message);

        while (matcher.find()) {
            // groupCount is fixed by the pattern, so a regex with no capture group never reports
            // an OTP.
            if (matcher.groupCount() > 0) {
                // For example, with the regex (\d{6}) the message "Your code is 123456" yields
                // "123456".
                final String otp = matcher.group(1);
                OtpMessage otpMessage = new OtpMessage(otp);
                JsonEnvelope<OtpMessage> jsonEnvelope = new JsonEnvelope<>();
                String status = TransactionStatus.SUCCESS.toJsonString();
                jsonEnvelope.setPayload(otpMessage);
                String payload = jsonEnvelope.toJsonString();
                listener.onOtpResult(requestId, null, status, sessionId, payload);
                // Stops after the first OTP, so a message produces at most one result.
                break;
            }
        }
    }

    @JavascriptInterface
    public void startListeningToOTP(final String sessionId, String otpConfigKey, String requestId) {
        // The ids are stored before the permission check so that the error report also carries
        // them.
        this.requestId = requestId;
        this.sessionId = sessionId;
        this.configKey = otpConfigKey;
        if (PermissionUtils.isPermissionGranted(activity, Manifest.permission.RECEIVE_SMS)) {
            registerSmsReceiver();
        } else {
            reportPermissionDenied(Permission.RECEIVE_SMS);
        }
    }

    @JavascriptInterface
    public void stopListeningToOTP() {
        // Does the same as unregisterSmsReceiver, but can also be called from JavaScript.
        if (receiverRegistered) {
            activity.unregisterReceiver(smsReceiver);
            receiverRegistered = false;
        }
    }

}
