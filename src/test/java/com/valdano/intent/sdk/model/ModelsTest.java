/*
 * Tests the SDK's JSON-backed models: PaymentDetails parsing, the mandatory and null flags of
 * JsonUtils' getters, both JSON shapes of RedirectResponse and its Parcel round trip, RequestUrl's
 * query building, the permission list and its conversion to Android names, and JSON output for
 * TransactionStatus and AnalyticsEvent. Each test builds its models from literal JSON and checks
 * the fields and derived strings.
 */
package com.valdano.intent.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.valdano.intent.sdk.device.JsonUtils;
import com.valdano.intent.sdk.response.RedirectResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void paymentDetailsNeedEveryMandatoryKey() throws JSONException {
        PaymentDetails details = PaymentDetails.fromJson("{\"useJusPay\":false,\"jusPayMerchantId\":\"m\","
                + "\"jusPayClientId\":\"c\",\"transactionId\":\"t\",\"redirectURL\":\"u\",\"orderId\":\"o\","
                + "\"amount\":100,\"endUrls\":[\"a\",1]}");
        // The integer amount 100 comes back as "1.0", divided by 100 and written as a decimal.
        assertEquals("1.0", details.getAmount());
        // The numeric entry 1 in endUrls is turned into the string "1" rather than rejected.
        assertEquals(Arrays.asList("a", "1"), Arrays.asList(details.getEndUrls()));
        try {
            // Leaving out the other required keys makes parsing throw instead of returning a
            // partly filled object.
            PaymentDetails.fromJson("{\"useJusPay\":true,\"jusPayMerchantId\":\"m\"}");
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void jsonUtilsMandatoryAndNullRules() throws JSONException {
        JSONObject json = new JSONObject("{\"s\":\"x\",\"n\":null,\"b\":true,\"f\":1.5}");
        // With both flags false, a missing key or a JSON null gives null, false or 0 by type;
        // setting the third flag makes a missing key throw, and setting the fourth makes both a
        // missing key and a JSON null throw.
        assertEquals("x", JsonUtils.getString(json, "s", true, false));
        assertNull(JsonUtils.getString(json, "n", false, false));
        assertNull(JsonUtils.getString(json, "missing", false, false));
        assertFalse(JsonUtils.getBoolean(json, "missing", false, false));
        // A JSON null for a float reads as 0 rather than failing.
        assertEquals(0f, JsonUtils.getFloat(json, "n", false, false), 0f);
        assertEquals(1.5f, JsonUtils.getFloat(json, "f", true, true), 0f);
        assertNull(JsonUtils.getJsonArray(json, "missing", false, false));
        for (String key : new String[]{"n", "missing"}) {
            try {
                JsonUtils.getString(json, key, false, true);
                fail(key);
            } catch (JSONException expected) {
            }
        }
        try {
            JsonUtils.getJsonObject(json, "missing", true, false);
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void redirectResponseReadsBothShapesAndSurvivesAParcel() throws JSONException {
        // Wrapped shape: the flag sits under "success" and the URLs under "data", and
        // successKeyPresent records that the key was there.
        RedirectResponse withSuccess = RedirectResponse.fromJson(
                "{\"success\":true,\"data\":{\"redirectURL\":\"https://r\",\"providerReferenceId\":\"P1\"}}");
        assertTrue(withSuccess.successKeyPresent);
        assertEquals("https://r", withSuccess.redirectUrl);
        assertEquals("P1", withSuccess.providerReferenceId);
        assertNull(withSuccess.params);
        assertFalse(RedirectResponse.fromJson("{\"success\":false,\"data\":{\"redirectURL\":\"x\"}}").success);

        // Flat shape: with no success key, success defaults to true, and a JSON null gatewayURL
        // becomes a Java null, not the text "null".
        RedirectResponse plain = RedirectResponse.fromJson("{\"redirectURL\":\"https://r\",\"gatewayURL\":null,\"intentURL\":\"upi://pay\","
                + "\"params\":[{\"name\":\"a\",\"value\":\"1\"},{\"name\":\"b\",\"value\":\"2\"}]}");
        assertFalse(plain.successKeyPresent);
        assertTrue(plain.success);
        assertNull(plain.gatewayUrl);
        // Parameters are joined in array order as name=value pairs after a single "?"; with no
        // parameters the result is an empty string, not "?".
        assertEquals("?a=1&b=2", plain.buildQueryString());
        assertEquals("", RedirectResponse.fromJson("{}").buildQueryString());

        Parcel parcel = Parcel.obtain();
        plain.writeToParcel(parcel, 0);
        // Rewinding the parcel is needed before reading, or createFromParcel would start after the
        // written data.
        parcel.setDataPosition(0);
        RedirectResponse copy = RedirectResponse.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("https://r", copy.redirectUrl);
        assertEquals("upi://pay", copy.intentUrl);
        assertEquals("?a=1&b=2", copy.buildQueryString());
        assertTrue(copy.success);
        assertFalse(copy.successKeyPresent);
    }

    @Test
    public void requestUrlPermissionsStatusAndEvents() throws JSONException {
        RequestUrl requestUrl = RequestUrl.fromJsonString(
                "{\"url\":\"pay\",\"params\":[{\"name\":\"pa\",\"value\":\"x@upi\"},{\"name\":\"am\",\"value\":\"5\"}]}");
        // The prefix, the url and the query are joined as is; "x@upi" is not percent-encoded.
        assertEquals("upi://pay?pa=x@upi&am=5", requestUrl.appendQuery("upi://"));
        assertNull(RequestUrl.fromJsonString("{}").appendQuery("upi://"));

        assertEquals(Arrays.asList("SEND_SMS", "X"),
                PermissionList.fromJson("{\"permissions\":[\"SEND_SMS\",\"X\"]}").getPermissions());
        // Text that isn't JSON gives a list with null permissions rather than an exception.
        assertNull(PermissionList.fromJson("not json").getPermissions());
        List<String> permissions = new ArrayList<>(Arrays.asList("SEND_SMS", "X", " RECEIVE_SMS "));
        // The list is changed in place: the unknown name X is dropped, " RECEIVE_SMS " is trimmed,
        // and each kept name gets the android.permission. prefix.
        Permission.convertToAndroidPermissions(permissions);
        assertEquals(Arrays.asList("android.permission.SEND_SMS", "android.permission.RECEIVE_SMS"), permissions);
        assertEquals("READ_PHONE_STATE", Permission.toEnumName("android.permission.READ_PHONE_STATE"));

        assertEquals("FAILED", TransactionStatus.fromJson("{\"statusCode\":\"FAILED\"}").statusCode);
        assertNull(TransactionStatus.fromJson("{}"));
        // A null status code is left out of the JSON, so the result is an empty object.
        assertEquals("{}", new TransactionStatus(null).toJsonString());

        AnalyticsEvent event = new AnalyticsEvent();
        event.setEventName("open");
        Map<String, String> data = new LinkedHashMap<>();
        data.put("screen", "pay");
        event.setEventData(data);
        // The expected text has eventName before data, so serialisation must keep that key order.
        assertEquals("{\"eventName\":\"open\",\"data\":{\"screen\":\"pay\"}}", event.toJsonString());
    }
}
