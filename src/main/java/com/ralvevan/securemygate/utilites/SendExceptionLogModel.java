/*
 * Turns a throwable into a text report and posts it as JSON to the crash analytics URL, then
 * answers the HTTP callbacks by handing them to BaseModel helpers. sendLog builds the report from
 * the throwable, its stack and its direct cause's stack, cuts it to 4000 characters, and adds the
 * package, SDK level, app version and device model. It then runs an HttpHandlerAsyncTask with this
 * object as the handler. Any exception raised while building or starting the request is caught and
 * dropped, so reporting never throws back into the caller.
 */
package com.ralvevan.securemygate.utilites;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.JsonParser;
import com.ralvevan.securemygate.maincomponent.framework.ApplicationController;
import com.ralvevan.securemygate.maincomponent.httphandler.HTTPConstant;
import com.ralvevan.securemygate.maincomponent.httphandler.HttpHandlerAsyncTask;
import com.ralvevan.securemygate.maincomponent.httphandler.IHttpHandler;
import com.ralvevan.securemygate.model.BaseModel;

import org.json.JSONObject;

public class SendExceptionLogModel extends BaseModel implements IHttpHandler {
    /**
     * This request id is passed with the request and matched in onComplete(String, int);
     * completions with any other id are ignored there.
     */
    private final int SEND_LOG = 109;
    /**
     * Upper limit on report characters; a longer report keeps only its first 4000 characters.
     */
    private int CRASH_LOG_LENGTH = 4000;

    public SendExceptionLogModel() {

    }

    /**
     * Builds a crash report and sends it to the crash log server.
     *
     * @param crashLog  The complete log
     * @param crashType Type of the crash like:Timer,Handle etc
     * @param appType   Type of the app like:Mobile,Tablet etc
     */
    public void sendLog(Throwable crashLog, String crashType, String appType) {
        try {
            StackTraceElement[] arr = crashLog.getStackTrace();
            String report = "";
            report += crashLog.toString() + "\n\n";

            report += "--------- Stack trace ---------\n\n";
            for (int i = 0; i < arr.length; i++) {
                report += "    " + arr[i].toString() + "\n";
            }
            report += "-------------------------------\n\n";

            report += "--------- Cause ---------\n\n";
            // Only the first level of cause is included; the cause's own cause, if any, is left
            // out.
            Throwable cause = crashLog.getCause();
            if (cause != null) {
                report += cause.toString() + "\n\n";
                arr = cause.getStackTrace();
                for (int i = 0; i < arr.length; i++) {
                    report += "    " + arr[i].toString() + "\n";
                }
            }
            HttpHandlerAsyncTask httpHandlerAsyncTask = new HttpHandlerAsyncTask("POST", this);
            httpHandlerAsyncTask.initializeRequest(HTTPConstant.CRASH_ANALYTICS_URL, SEND_LOG);

            Context app = ApplicationController.getInstance().getContext();
            String packageName = app.getPackageName();
            String androidVersion = "" + Build.VERSION.SDK_INT;
            PackageManager pm = app.getPackageManager();
            // If the package cannot be found, getPackageInfo throws a checked exception; the outer
            // catch swallows it, so nothing is sent.
            PackageInfo packageInfo = pm.getPackageInfo(app.getPackageName(), 0);
            String appVersion = packageInfo.versionName;
            String deviceName = Build.MODEL;

            JSONObject log = new JSONObject();
            // For example, a 5000-character report is cut to characters 0 through 3999, while a
            // 300-character report is sent whole, because Math.min picks its length.
            log.put("crashLog", report.substring(0, Math.min(report.length(), CRASH_LOG_LENGTH)));
            log.put("crashType", crashType);
            log.put("appType", appType);
            log.put("packageName", packageName);
            log.put("androidVersion", androidVersion);
            log.put("appVersion", appVersion);
            log.put("deviceName", deviceName);
            // The JSONObject is rendered to text and reparsed with Gson's JsonParser, which yields
            // a Gson JsonElement to use as the request body.
            httpHandlerAsyncTask.initializeRequestData(JsonParser.parseString(log.toString()));
            httpHandlerAsyncTask.execute();
        } catch (Exception e) {
        }
    }


    @Override
    public void onComplete(String callingID) {
        informView();
    }

    @Override
    public void onComplete(String callingID, int requestId) {
        // Only the SEND_LOG request reaches informView; any other id completes silently.
        switch (requestId) {
            case SEND_LOG:
                informView(requestId);
                break;
        }
    }

    @Override
    public void noNetworkAvailable() {
        networkProblem();
    }

    @Override
    public void onProgressUpdate(int i) {
    }

    @Override
    public void onError() {
        onErrorComes();
    }

    @Override
    public void onError(String errorMsg, int errorCode) {
        // The message is passed on, but the error code is not.
        onErrorComes(errorMsg);
    }

    @Override
    public void processOnServerData(JSONObject serverData, String serverDataStatusCode) {
        processOnServerDataFragment(serverData, serverDataStatusCode);
    }

    @Override
    public void processOnServerData(int requestID, JSONObject serverData, String serverDataStatusCode) {
        processOnServerDataFragment(requestID, serverData, serverDataStatusCode);
    }
}
