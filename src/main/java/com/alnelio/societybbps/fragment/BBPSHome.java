/*
 * Bill pay screen built on a WebView. It posts the user's session values as JSON to
 * HTTPConstant.BBPS_BROWSER_URL, and the loaded page calls back through a JavaScript bridge. When
 * the page hands over transaction data, the fragment asks GetUserDashBoardStatus for a society
 * transaction id and then opens the payment MainActivity with the bill amount and a combined id.
 * The payment result is either sent to GetPaymentConfirmationModel for confirmation or passed
 * straight back to the host activity with result code 111. Both models report back through
 * updateView on success or through processOnServerData on a server error, keyed by request id.
 */
package com.alnelio.societybbps.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnelio.societybbps.R;
import com.alnelio.societybbps.framework.BaseFragment;
import com.alnelio.societybbps.httphandler.HTTPConstant;
import com.alnelio.societybbps.model.GetPaymentConfirmationModel;
import com.alnelio.societybbps.model.GetUserDashBoardStatus;
import com.alnelio.societybbps.utils.Constants;
import com.ralvevan.payu.activity.MainActivity;

import org.json.JSONObject;

public class BBPSHome extends BaseFragment {

    private WebView webView;
    private Activity activity;
    private GetUserDashBoardStatus getUserDashBoardStatus;
    private GetPaymentConfirmationModel getPaymentConfirmationModel;
    /**
     * Holds the RequestID from the page's transaction data, which becomes the second half of the
     * society_tid extra.
     */
    private String sskTxnID;
    /**
     * Raw JSON text from the page's SocietyUserID call, kept so that updateView can read
     * TotalBillAmount and RequestID once the society id arrives.
     */
    private String bbpsTxnData;

    public BBPSHome() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bbpshome, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.activity = getActivity();
        // Both models are created and registered here, so their replies come to this fragment only
        // after its view exists.
        getUserDashBoardStatus = new GetUserDashBoardStatus();
        getUserDashBoardStatus.registerView(this);
        getPaymentConfirmationModel = new GetPaymentConfirmationModel();
        getPaymentConfirmationModel.registerView(this);
        try {
            // A Constants value that is null leaves its key out of the body, because org.json's
            // put with a null value removes the mapping rather than storing null.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobileNo", Constants.getInstance().getUSER_MOBILE_NO());
            jsonObject.put("x-token", Constants.getInstance().getxToken());
            jsonObject.put("userid", Constants.getInstance().getUSER_ID());
            jsonObject.put("tenantid", Constants.getInstance().getTENANT_ID());
            jsonObject.put("imei", Constants.getInstance().getImeiCode());
            jsonObject.put("os", Constants.getInstance().getOsName());
            jsonObject.put("app", Constants.getInstance().getAPP_NAME());
            jsonObject.put("ip", Constants.getInstance().getDeviceIP());
            // The dialog opened here is closed by onPageFinished, or earlier if the page calls
            // hideLoader.
            appController.showProgressDialog(context.getResources().getString(R.string.please_wait_text));
            webView = view.findViewById(R.id.webView);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // The JSON text is the raw POST body, encoded by getBytes() with the platform default
            // charset.
            webView.postUrl(HTTPConstant.BBPS_BROWSER_URL,jsonObject.toString().getBytes());
            // The page reaches WebAppInterface under the name javascript_object.
            webView.addJavascriptInterface(new WebAppInterface(getActivity()), "javascript_object");
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    appController.dismissProgressDialog();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateView() {
        super.updateView();
    }

    @Override
    public void updateView(int requestID) {
        super.updateView(requestID);
        // This branch runs once the society id has been fetched. The stored page data supplies the
        // amount and RequestID, and society_tid joins the fetched id and RequestID with "~". For
        // example, an id of 45 and a RequestID of R9 give "45~R9". A missing key ends this step
        // with no payment screen opened.
        if (requestID == GetUserDashBoardStatus.SOCIETY_TXN_ID) {
            appController.dismissProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(bbpsTxnData);
                Intent intentScan = new Intent(this.getActivity(), MainActivity.class);
                intentScan.putExtra("mobileNumber", Constants.getInstance().getUSER_MOBILE_NO());
                intentScan.putExtra("amount",jsonObject.getString("TotalBillAmount"));
                intentScan.putExtra("appName", Constants.getInstance().getAPP_NAME());
                intentScan.putExtra("packageName", Constants.getInstance().getAppPackageName());
                sskTxnID = jsonObject.getString("RequestID");
                intentScan.putExtra("society_tid", getUserDashBoardStatus.getSocietyTxnID()+"~"+sskTxnID);
                // Request code 11 sends the payment result back to this fragment's
                // onActivityResult.
                startActivityForResult(intentScan, 11);
            } catch (Exception ex) {
            }
        }else if(requestID == GetPaymentConfirmationModel.SOCIETY_PAYMENT_CONFIRMATION){
            // After confirmation, the confirmation data goes to the host activity under "data"
            // with result code 111, and the host is finished.
            appController.dismissProgressDialog();
            Intent intent = new Intent();
            intent.putExtra("data",getPaymentConfirmationModel.getPaymentConfirmationData());
            appController.getActivity().setResult(111,intent);
            getActivity().finish();
        }
    }

    @Override
    public void processOnServerData(JSONObject data, String statusCode) {
        super.processOnServerData(data, statusCode);
    }

    @Override
    public void processOnServerData(int requestID, JSONObject data, String statusCode) {
        super.processOnServerData(requestID, data, statusCode);
        // For a failed society id request, only the first entry of the "errors" array is shown,
        // and only if it has an errorDescription. A reply without that array throws and shows
        // nothing.
        if(requestID == GetUserDashBoardStatus.SOCIETY_TXN_ID) {
            appController.dismissProgressDialog();
            if (data != null) {
                try {
                    JSONObject jsonObject = data.getJSONArray("errors").getJSONObject(0);
                    if (jsonObject != null) {
                        if (jsonObject.has("errorDescription")) {
                            String newString = jsonObject.getString("errorDescription");
                            appController.showToastMessages(newString);
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }else if(requestID == GetPaymentConfirmationModel.SOCIETY_PAYMENT_CONFIRMATION){
            // A failed confirmation still returns whatever getPaymentConfirmationData holds, with
            // the same code 111, so the caller gets one path for both outcomes.
            appController.dismissProgressDialog();
            Intent intent = new Intent();
            intent.putExtra("data",getPaymentConfirmationModel.getPaymentConfirmationData());
            appController.getActivity().setResult(111,intent);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (data.getExtras().get("data") != null) {
                try {
                    String tempData = (String) data.getExtras().get("data");
                    JSONObject jsonObject = new JSONObject(tempData);
                    // Only a responseCode of "0", compared ignoring case, goes on to confirmation,
                    // using udf1 from payeeDetails and txnStatus from payerDetails of the first
                    // receipt. Any other code hands the raw result text back to the host
                    // unchanged.
                    if (jsonObject.getString("responseCode").equalsIgnoreCase("0")) {
                        String societyTid = jsonObject.optJSONObject("data").getJSONArray("receiptData").getJSONObject(0).getJSONObject("payeeDetails").optString("udf1");
                        String tnxStatus = jsonObject.optJSONObject("data").getJSONArray("receiptData").getJSONObject(0).getJSONObject("payerDetails").optString("txnStatus");
                        appController.showProgressDialog("Please wait...");
                        getPaymentConfirmationModel.getPaymentConfirmation(societyTid,tnxStatus);
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("data",tempData);
                        appController.getActivity().setResult(111,intent);
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * The string argument is ignored, and the standard wait text is shown instead.
         */
        @android.webkit.JavascriptInterface
        public void showLoader(String toast) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    appController.showProgressDialog(context.getResources().getString(R.string.please_wait_text));
                }
            });

        }

        @android.webkit.JavascriptInterface
        public void hideLoader(String toast)
        {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    appController.dismissProgressDialog();
                }
            });
        }

        /**
         * Starts the society id request for the page's transaction JSON; updateView or
         * processOnServerData handles the reply.
         */
        @android.webkit.JavascriptInterface
        public void SocietyUserID(final String txnData) {
            try {

                BBPSHome.this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        appController.showProgressDialog(context.getResources().getString(R.string.please_wait_text));
                        // The text is stored on the UI thread before the request goes out, so
                        // updateView reads the same data the request was built from.
                        bbpsTxnData = txnData;
                        getUserDashBoardStatus.getSocietyTxnId(bbpsTxnData);
                    }
                });
            } catch (Exception e) {
            }
        }

        @android.webkit.JavascriptInterface
        public void ShowFirstName(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        }

    }

}
