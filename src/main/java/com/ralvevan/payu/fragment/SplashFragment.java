/*
 * Runs the payment round trip for the request passed in by MainActivity. On view creation it sends
 * amount, app and mobile details to the server through GenerateTranscationIDModel, whose replies
 * are handled in updateView by request id. Reply 12 is turned into PayU PaymentParams, PayuConfig
 * and PayuHashes and opens PayUBaseActivity. The returning result triggers a status enquiry, and
 * reply 13 passes the enquiry result back to the calling app with result code 111. Back presses
 * and unexpected request codes return a cancellation JSON under the same result code instead.
 */
package com.ralvevan.payu.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Payu.PayuConstants;
import com.payu.payuui.Activity.PayUBaseActivity;
import com.ralvevan.payu.R;
import com.ralvevan.payu.RequestPojo.RequestForPayuPojo;
import com.ralvevan.payu.RequestPojo.TransactionIdRequestPojo;
import com.ralvevan.payu.RequestPojo.TransactionPaymentRequestPojo;
import com.ralvevan.payu.ResponsePojo.GenerateHashResponseDataPojo;
import com.ralvevan.payu.maincomponent.framework.ApplicationController;
import com.ralvevan.payu.maincomponent.framework.BaseFragment;
import com.ralvevan.payu.maincomponent.framework.IActivityResultListener;
import com.ralvevan.payu.model.GenerateTranscationIDModel;
import com.ralvevan.payu.utilites.Constants;

import java.util.List;

import org.json.JSONObject;

public class SplashFragment extends BaseFragment implements IActivityResultListener {


    /**
     * Marks the permission request so onRequestPermissionsResult can recognise its answer and pass
     * other codes to super.
     */
    private final int REQUEST_CODE = 1;
    /**
     * Keep in step with askForPermission and isPermissionRequired, which test these same twelve
     * permissions one by one. A permission added only here would be requested only when another
     * one is missing.
     */
    private String[] PERMISSIONS_LIST = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.SEND_SMS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS,
    };
    /**
     * When true, onResume reruns the network check and either launches or shows the no-network
     * popup.
     */
    private boolean isPermissionTaken;

    private List<String> simoperatorName;
    private String isUserLogin;

    private ProgressDialog loading = null;


    private PayuConfig payuConfig;

    private PaymentParams mPaymentParams;

    private GenerateTranscationIDModel generateTranscationIDModel;
    /**
     * Filled from stack data in onViewCreated; while it is null, no server request is sent.
     */
    private RequestForPayuPojo requestForPayuPojo;


    public SplashFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists, so the model is registered and ready when onViewCreated
        // sends the first request.
        generateTranscationIDModel = new GenerateTranscationIDModel();
        generateTranscationIDModel.registerView(this);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appController.setToolBarTitle("");
        appController.showHideToolBar(View.GONE);
        // Makes the PayU screen's result come back through onActivityResultForFragment.
        appController.setActivityResultListener(this);
        isUserLogin = appController.getValueFromPerference(Constants.PREF_IS_USER_LOGIN);
        simoperatorName = appController.getNetworkOperator();

        Button btnSave = (Button) view.findViewById(R.id.btnSave);
        btnSave.setVisibility(View.GONE);


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        requestForPayuPojo =(RequestForPayuPojo) stackController.getStackData();

        // Without request data or without a network, no progress dialog is shown and no request is
        // sent, which leaves the screen idle.
        if(requestForPayuPojo!=null){
            appController.setMobileNumber(requestForPayuPojo.getMobileNumber());

            if (ApplicationController.getInstance().isNetworkConnected()) {
                showProgressBar();
                generateTransactionData();
            }
        }



    }

    private void generateTransactionData() {
        context.getApplicationContext().getPackageName();
        TransactionIdRequestPojo transactionIdRequestPojo = new TransactionIdRequestPojo();
        transactionIdRequestPojo.setAmount(requestForPayuPojo.getAmount());
        transactionIdRequestPojo.setAppName(requestForPayuPojo.getAppName());
        transactionIdRequestPojo.setAppPackageName(requestForPayuPojo.getPackageName());
        // The server gets the number with a "+91" prefix, e.g. "9000000000" becomes
        // "+919000000000"; PaymentParams later gets the unprefixed number.
        transactionIdRequestPojo.setPayeeMobileNo("+91"+requestForPayuPojo.getMobileNumber());
        if(requestForPayuPojo.getSociety_tid()!=null){
            transactionIdRequestPojo.setUdf1(requestForPayuPojo.getSociety_tid());
        }
        // The progress dialog shown before this call is hidden in launchSdkUI once the reply has
        // been turned into PayU parameters.
        generateTranscationIDModel.generateHashRequestOnServer(transactionIdRequestPojo);
    }



    private void showProgressBar() {

        appController.showProgressDialog("Please wait...");

    }

    private void hideProgressBar() {
        appController.dismissProgressDialog();

    }

    /**
     * Maps the hash reply onto the PayU SDK objects and keeps mPaymentParams and payuConfig in
     * fields, because launchSdkUI reads them from there.
     */
    private void callPayU(GenerateHashResponseDataPojo data) {

        mPaymentParams = new PaymentParams();
        mPaymentParams.setKey(data.getKey());
        mPaymentParams.setAmount(data.getAmount());
        mPaymentParams.setProductInfo(data.getProductInfo());
        mPaymentParams.setFirstName(data.getFirstName());
        mPaymentParams.setEmail(data.getEmail());
        // The phone comes from the caller's request, not from the reply, and without the "+91"
        // prefix used in server requests.
        mPaymentParams.setPhone(requestForPayuPojo.getMobileNumber());
        mPaymentParams.setTxnId(data.getTxnId());
        mPaymentParams.setSurl(data.getSuccessUrl());

        mPaymentParams.setFurl(data.getFailureUrl());
        // Reuses the success URL set just above, so this must come after setSurl.
        mPaymentParams.setNotifyURL(mPaymentParams.getSurl());
        // udf1 matches what was sent to the server: the society_tid when present, otherwise an
        // empty string. udf2 to udf5 are always empty here.
        if(requestForPayuPojo.getSociety_tid()!=null) {
            mPaymentParams.setUdf1(requestForPayuPojo.getSociety_tid());
        }else {
            mPaymentParams.setUdf1("");
        }
        mPaymentParams.setUdf2("");
        mPaymentParams.setUdf3("");
        mPaymentParams.setUdf4("");
        mPaymentParams.setUdf5("");

        mPaymentParams.setUserCredentials(data.getPgVar());
        payuConfig = new PayuConfig();
        // "1" selects production, while "0" or any other integer selects staging. Null or
        // non-numeric text makes Integer.parseInt throw NumberFormatException out of this method.
        if (Integer.parseInt(data.getPgEnvironment()) == 1) {
            payuConfig.setEnvironment(PayuConstants.PRODUCTION_ENV);
        } else {
            payuConfig.setEnvironment(PayuConstants.STAGING_ENV);
        }

        PayuHashes payuHashes = new PayuHashes();
        payuHashes.setPaymentHash(data.getPaymentHash()); // Payment Hash
        payuHashes.setVasForMobileSdkHash(data.getVasForMobileSdkHash()); //VAS Hash
        payuHashes.setPaymentRelatedDetailsForMobileSdkHash(data.getPaymentRelatedDetailsForMobileSdkHash()); // Payment related detais for mobile sdk hash
        launchSdkUI(payuHashes);

    }

    /**
     * Reads payuConfig and mPaymentParams from fields, so callPayU must run first. The result
     * comes back under PAYU_REQUEST_CODE.
     */
    public void launchSdkUI(PayuHashes payuHashes) {
        hideProgressBar();
        Intent intent = new Intent(getActivity(), PayUBaseActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("payment_params", mPaymentParams);
        intent.putExtra("payu_hashes", payuHashes);

        startActivityForResult(intent, PayuConstants.PAYU_REQUEST_CODE);
    }

    @Override
    public void onActivityResultForFragment(int requestCode, int resultCode, Intent data) {

        // 65636 is request code 100 as forwarded by the activity for this fragment
        if (requestCode != PayuConstants.PAYU_REQUEST_CODE && requestCode != 65636) {
            // Any request code other than the two accepted is treated as a cancellation and ends
            // the activity.
            sendResponseInCaseOfBackAndFaliure();

        } else {
            // resultCode is not examined, so every accepted return leads to the same enquiry. If
            // the earlier transaction id or the mobile number is null, nothing happens and the
            // activity stays open.
            if (generateTranscationIDModel.getGenerateHashResponseDataPojo().getTxnId() != null && requestForPayuPojo.getMobileNumber() != null) {
                TransactionPaymentRequestPojo transactionPaymentRequestPojo = new TransactionPaymentRequestPojo();
                transactionPaymentRequestPojo.setTxnId(generateTranscationIDModel.getGenerateHashResponseDataPojo().getTxnId());
                transactionPaymentRequestPojo.setRegId("4");
                transactionPaymentRequestPojo.setAppName(requestForPayuPojo.getAppName());
                transactionPaymentRequestPojo.setMobileNo("+91"+requestForPayuPojo.getMobileNumber());
                showProgressBar();
                // The reply arrives as updateView(13), which hides the dialog again.
                generateTranscationIDModel.getEnquary(transactionPaymentRequestPojo);
            }

        }

    }

    @Override
    public boolean onBackKeyPressed() {
        sendResponseInCaseOfBackAndFaliure();
        return true;
    }

    public void askForPermission() {
        // Below API 23, permissions are granted at install, so nothing is requested. If any one of
        // the twelve is missing, the whole list is requested, including those already granted.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED
                    ) {
                requestPermissions(PERMISSIONS_LIST, REQUEST_CODE);
            }
        }
    }

    private boolean isPermissionRequired() {
        // Same twelve checks as askForPermission, but it only reports: true on API 23 and up when
        // at least one permission is missing, and false below API 23.
        return ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED
        ));


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // While any permission is still missing the request is made again. Only when all are
            // granted does the flow move on to the network check.
            if (isPermissionRequired()) {
                askForPermission();
            } else {
                try {
                    if (ApplicationController.getInstance().isNetworkConnected()) {
                        launchApplication();
                    } else {
                        showNoNetworkConnectionPopUp();
                    }

                } catch (Exception ex) {
                }
            }
        } else {
            // Other request codes get the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showNoNetworkConnectionPopUp() {

        String title = getString(R.string.no_network);
        String message = getString(R.string.no_internet_alert_title) + ". ";
        String positiveBtnnName = getString(R.string.ok_dialog);

        appController.showNoNetworkConnectionPopUp(title, message, positiveBtnnName);
    }

    @Override
    public void updateView() {
        super.updateView();
    }

    @Override
    public void updateView(int requestID) {
        super.updateView(requestID);
        GenerateHashResponseDataPojo data;
        switch (requestID) {
            // Hash reply: a null reply leaves the progress dialog showing and PayU is not opened.
            case 12:
                data = generateTranscationIDModel.getGenerateHashResponseDataPojo();
                if (data != null) {
                    callPayU(data);
                }

                break;

            // Enquiry reply: the dialog is hidden first. The activity finishes with the response
            // under "data" only when a response exists; otherwise it stays open.
            case 13:
                hideProgressBar();
                if(generateTranscationIDModel.getEnquiryResponse()!=null){
                    Intent intent = new Intent();
                    intent.putExtra("data", generateTranscationIDModel.getEnquiryResponse());

                    // Result code 111 is shared with the cancellation path, so the caller tells
                    // outcomes apart by the "data" extra: the enquiry object here, a JSON string
                    // there.
                    appController.getActivity().setResult(111, intent);
                    getActivity().finish();
                }

                break;

            default:
                break;
        }
    }

    private void launchApplication() {
        // A no-argument Handler is bound to the current thread's looper, and the Runnable runs
        // there after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                             }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPermissionTaken) {
            if (appController.isNetworkConnected()) {
                launchApplication();
            } else {
                showNoNetworkConnectionPopUp();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds the cancellation reply: a JSON string with responseCode "101" and a cancellation
     * description, returned under "data" before the activity finishes. Any exception, such as a
     * JSONException, is only printed.
     */
    private void sendResponseInCaseOfBackAndFaliure() {
        try {
            // Hidden first because this path can run while a request's dialog is still up, such as
            // a back press during the hash call.
            hideProgressBar();
            Intent intent = new Intent();
            JSONObject inputJsonObject = new JSONObject();
            inputJsonObject.put("responseCode", "101");
            inputJsonObject.put("description", "Payment is cancelled by User. ");

            intent.putExtra("data", inputJsonObject.toString());

            appController.getActivity().setResult(111, intent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
