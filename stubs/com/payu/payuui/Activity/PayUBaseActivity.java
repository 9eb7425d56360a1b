package com.payu.payuui.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payu.paymentparamhelper.PaymentParams;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for PayU's payment screen (a billing service that no registry serves). It takes no
 * payment: like PayU after a declined payment, it posts the transaction's result, failure, to the
 * merchant's failure URL, then returns RESULT_CANCELED with that result under "payu_response".
 * Only a test may set {@link #paid}, to have it report success to the success URL instead.
 */
public class PayUBaseActivity extends Activity {

    /** Unpaid unless a test says otherwise. */
    public static volatile boolean paid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PaymentParams params = getIntent().getParcelableExtra("payment_params");
        final boolean success = paid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String status = success ? "success" : "failure";
                String result = "txnid=" + URLEncoder.encode(params.getTxnId(), StandardCharsets.UTF_8)
                        + "&status=" + status + "&amount=" + URLEncoder.encode(params.getAmount(), StandardCharsets.UTF_8);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(success ? params.getSurl() : params.getFurl()).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(result.getBytes(StandardCharsets.UTF_8));
                    }
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    status = "error";
                }
                final Intent data = new Intent().putExtra("payu_response", "{\"txnid\":\"" + params.getTxnId()
                        + "\",\"status\":\"" + status + "\"}");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(success ? RESULT_OK : RESULT_CANCELED, data);
                        finish();
                    }
                });
            }
        }).start();
    }
}
