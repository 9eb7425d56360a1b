/*
 * Builds the SMS_RECEIVED broadcast a received text arrives in: one raw PDU made of a fixed header
 * and the text as UTF-16 big-endian, in the "pdus" extra with "format" set to 3gpp so the PDU can
 * be decoded.
 */
package testsupport;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** An incoming SMS as the radio broadcasts it: one SMS-DELIVER PDU from 1234 with a UCS-2 body. */
public final class SmsPdu {

    private SmsPdu() {
    }

    public static Intent received(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // Each character of the test texts takes two bytes, so "Your OTP is 111111", 18
        // characters, gives a 36-byte body.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The last header byte is the body's length in bytes, 36 in the example above, and must
        // match the bytes that follow.
        pdu.writeBytes(new byte[]{0x00, 0x04, 0x04, (byte) 0x81, 0x21, 0x43, 0x00, 0x08,
                0x62, 0x21, 0x71, 0x21, 0x43, 0x50, 0x00, (byte) body.length});
        pdu.writeBytes(body);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        intent.putExtra("slot", 1);
        return intent;
    }
}
