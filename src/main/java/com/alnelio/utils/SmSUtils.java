/*
 * Process-wide singleton that sends SMS messages and, on API 23 and later, picks the SIM by its
 * position in the active subscription list. intiSmsUtils must supply a Context first, because
 * isDualSimSupport and the PendingIntents use it. isDualSimSupport fetches and caches the active
 * subscription list, which getDualSimData and sendSmsToServer then read. sendSmsToServer fetches
 * the list only while the cache is null, so the list is not refreshed after a SIM change unless
 * isDualSimSupport or setSubscriptionInfoList runs again.
 */
package com.alnelio.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmSUtils {
    private static SmSUtils instance;
    /**
     * Kept across calls; each intiSmsUtils call replaces it.
     */
    private Context context;
    /**
     * Null until isDualSimSupport runs on API 22 or later, or until setSubscriptionInfoList is
     * called. It stays null if the system returns no list.
     */
    private List<SubscriptionInfo> subscriptionInfoList;
    private SubscriptionManager subscriptionManager;
    /**
     * These actions are wrapped in the broadcast PendingIntents that sendSmsToServer passes to
     * SmsManager.
     */
    public final String SMS_DELIVERED = "SMS_DELIVERED";
    public final String SMS_SENT = "SMS_SENT";

    private SmSUtils() {

    }

    public static SmSUtils getInstance() {
        if (instance == null)
            instance = new SmSUtils();
        return instance;
    }

    public void intiSmsUtils(Context ctx) {
        context = ctx;
    }

    public boolean isDualSimSupport() {
        boolean status = false;
        // Above LOLLIPOP means API 22 or later, where SubscriptionManager is available. This call
        // also caches the list that getDualSimData and sendSmsToServer read.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) { //check 5.1 or later
            subscriptionManager = SubscriptionManager.from(context);
            subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            // The subscription manager can return null when no SIM is active, and then the cache
            // stays null.
            if (subscriptionInfoList != null) {
                int lstSize = subscriptionInfoList.size();
                // Two active SIMs give a size of 2 and true. One SIM gives false.
                if (lstSize > 1) {
                    status = true;
                }
            }
        }
        return status;
    }

    /**
     * Builds a JSON array string with one object per cached subscription, with every value turned
     * into a string, e.g. subscriptionId "3" and simSlotIndex "1". It returns null below API 22,
     * or when anything throws inside the try, including a cache that is still null. Call
     * isDualSimSupport first so the cache is filled.
     */
    public String getDualSimData() {
        String simData = null;
        try {
            JSONArray array = new JSONArray();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) { //check 5.1 or later
                for (int i = 0; i < getSubscriptionInfoList().size(); i++) {
                    JSONObject obj = new JSONObject();
                    SubscriptionInfo info = getSubscriptionInfoList().get(i);
                    obj.put("carrierName", "" + info.getCarrierName());
                    obj.put("iccID", "" + info.getIccId());
                    obj.put("subscriptionId", "" + info.getSubscriptionId());
                    obj.put("simSlotIndex", "" + info.getSimSlotIndex());
                    array.put(obj);
                }
                simData = array.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simData;
    }


    public List<SubscriptionInfo> getSubscriptionInfoList() {
        return subscriptionInfoList;
    }

    public void setSubscriptionInfoList(List<SubscriptionInfo> subscriptionInfoList) {
        this.subscriptionInfoList = subscriptionInfoList;
    }

    /**
     * Returns whether the SMS was handed to the SIM's SmsManager.
     */
    public boolean sendSmsToServer(String longCode, int selectedsimID, String smsText) {
        try {
            // Fills the cache on the first send. Below API 22 it stays null, but those versions
            // take the default SmsManager branch, which does not read it.
            if (getSubscriptionInfoList() == null)
                isDualSimSupport();

            // Both PendingIntents use request code 0, so matching intents from repeated sends
            // resolve to the same PendingIntent.
            PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent(SMS_SENT), 0);
            PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0, new Intent(SMS_DELIVERED), 0);
            // Below API 23 the SIM choice is ignored, and no delivery report is requested, since
            // deliveredPI is passed only on the other branch.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                SmsManager smsManager = SmsManager.getDefault();
                smsManager.sendTextMessage(longCode, null, smsText, sentPI, null);
            } else {
                // selectedsimID indexes the cached list; it is not a subscription id. An index out
                // of range or a null list throws. The exception is caught, nothing is sent, and
                // false is returned.
                SmsManager.getSmsManagerForSubscriptionId(getSubscriptionInfoList().get(selectedsimID).getSubscriptionId())
                        .sendTextMessage(longCode, null, smsText, sentPI, deliveredPI);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
