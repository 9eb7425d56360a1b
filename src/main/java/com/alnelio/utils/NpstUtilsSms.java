/*
 * Cordova plugin that runs three actions for JavaScript: sending an SMS through SmSUtils, waiting
 * for an OTP through the Play services SMS Retriever, and killing the app process. For OTP reads
 * it starts the retriever, registers a SmsReceiver for the retrieved broadcast, and binds a
 * listener that answers the stored callbackContext. The callbackContext field is overwritten on
 * every execute call, so a pending OTP or failure answer goes to whichever call came last.
 */
package com.alnelio.utils;

import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NpstUtilsSms extends CordovaPlugin {
    /**
     * Set at the start of every execute call. The success and failure handlers in
     * registerForReadOTP read it later, when they run.
     */
    CallbackContext callbackContext;
    SmSUtils smSUtils;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        if (action.equals("sendSMS")) {
            args.getString(0);
            // args[0] must parse as a JSON object with longCode, smsText and selectSim keys. A
            // missing key throws JSONException out of execute, and a non-numeric selectSim throws
            // NumberFormatException.
            JSONObject arrayItem = new JSONObject(args.get(0).toString());
            String longCode = arrayItem.getString("longCode");
            String smsText = arrayItem.getString("smsText");
            // selectSim is a position in SmSUtils' cached subscription list: "1" picks the second
            // active SIM on API 23 and later. Below API 23 it is ignored.
            int selectSim = Integer.parseInt(arrayItem.getString("selectSim"));
            smSUtils = SmSUtils.getInstance();
            // The context must be set before sendSmsToServer, which builds its PendingIntents from
            // it.
            smSUtils.intiSmsUtils(cordova.getActivity());
            // Success only means SmsManager accepted the message without an exception. It does not
            // mean the message was delivered.
            if (smSUtils.sendSmsToServer(longCode, selectSim, smsText)) {
                callbackContext.success(" SMS Sent !");
            } else {
                callbackContext.error(" SMS not sent !");
            }
        } else if (action.equals("readOtpFromSMS")) {
            AppSignatureHelper appSignature = new AppSignatureHelper(cordova.getActivity());
            appSignature.getAppSignatures();
            registerForReadOTP();
            this.callbackContext = callbackContext;
        }
        else if (action.equals("exitsCloseApp")) {
            // The process ends at once, so this action sends no callback.
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        }
        // Returns true for every action, including unrecognized ones, which then get no callback.
        return true;
    }

    private void registerForReadOTP() {
        SmsReceiver smsReceiver = new SmsReceiver();
        // The receiver is registered on the activity for SMS_RETRIEVED_ACTION only. Failure to
        // start the retriever is answered as an error.
        SmsRetrieverClient client = SmsRetriever.getClient(cordova.getActivity());
        Task<Void> task = client.startSmsRetriever();
        cordova.getActivity().registerReceiver(smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Successfully started retriever, expect broadcast intent
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Failed to start retriever
                callbackContext.error(e.getMessage());
            }
        });

        // The listener is held in a static field of SmsReceiver, so each OTP request replaces the
        // previous binding.
        SmsReceiver.bindListener(new ISmsListener() {
            @Override
            public void messageReceived(String messageText) {
                if (callbackContext != null) {
                    try {
                        JSONObject data=new JSONObject();
                        data.put("statusCode", 0);
                        data.put("otpMsg", messageText);
                        // The reply is a JSON string rather than an object, e.g.
                        // {"statusCode":0,"otpMsg":"4567"}. otpMsg is left out when no digits
                        // matched, because JSONObject.put drops null values.
                        callbackContext.success(data.toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
