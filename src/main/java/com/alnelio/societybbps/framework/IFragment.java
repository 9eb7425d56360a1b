/*
 * Defines the callbacks a model uses to report results, errors, progress, success and server data
 * to a screen. BaseFragment gives each one a default, so implementers override only what they use.
 */
package com.alnelio.societybbps.framework;

import org.json.JSONObject;

public interface IFragment {
    void initilize();

    void destroy();

    void updateView(int requestID);

    void onErrorComes();

    void onErrorComes(String msg, int eventID);

    void onErrorComes(String msg);

    void noMoreResult();

    void networkProblem();

    void displayBrokenScreen();

    boolean onBackKeyPressed();

    void updateView();

    void updateProgress(int status);

    void showSuccessDialog();

    void showSuccessDialog(String msg);

    void showSuccessDialog(String msg, int eventID);

    void processOnServerData(JSONObject data, String statusCode);

    void processOnServerData(int requestID, JSONObject data, String statusCode);
}
