/*
 * Builds the additional data of a merchant-presented QR, validates it, and prints its TLV string,
 * its dump and the tag enum for "08". It then shows two failure cases, each caught as a
 * FormatException.
 */
package examples;

import com.sylatix.mpqr.pushpayment.enums.AdditionalDataTag;
import com.sylatix.mpqr.pushpayment.exception.FormatException;
import com.sylatix.mpqr.pushpayment.model.AdditionalData;
import com.sylatix.mpqr.pushpayment.utils.ITagEnumUtil;

import org.junit.Test;

/** The additional data of a merchant-presented QR, encoded, checked and dumped. */
public class MpqrExample {

    @Test
    public void run() throws FormatException {
        AdditionalData data = new AdditionalData()
                .setBillNumber("INV-2024-17")
                .setMobileNumber("9876543210")
                .setPurpose("Maintenance");
        data.validate();
        System.out.println("TLV:      " + data);
        System.out.println("dumpData: " + data.dumpData());
        System.out.println("tag 08:   " + ITagEnumUtil.getTag("08", AdditionalDataTag.class));

        // validate is expected to throw for this reference ID. Catching the exception prints its
        // message and lets the unknown-tag case still run; if validate passes, nothing is printed.
        data.setReferenceId("A reference that is far too long for its tag");
        try {
            data.validate();
        } catch (FormatException e) {
            System.out.println("invalid:  " + e.getMessage());
        }
        try {
            // "42" is looked up as a tag that AdditionalDataTag is expected not to have.
            ITagEnumUtil.getTag("42", AdditionalDataTag.class);
        } catch (FormatException e) {
            System.out.println("unknown:  " + e.getMessage());
        }
    }
}
