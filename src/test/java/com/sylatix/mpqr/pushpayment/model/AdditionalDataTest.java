/*
 * Tests AdditionalData, which encodes the fields it holds as tag-length-value text in tag order,
 * dumps them as a map, and rejects values that break a tag's rule. A small two-tag template built
 * on AbstractDataModel adds a mandatory tag and a nested AdditionalData, to check missing-tag
 * reporting and that validation and encoding descend into nested models. ITagEnumUtil's lookup of
 * a tag by its id is tested at the end.
 */
package com.sylatix.mpqr.pushpayment.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.sylatix.mpqr.pushpayment.enums.AdditionalDataTag;
import com.sylatix.mpqr.pushpayment.enums.ITag;
import com.sylatix.mpqr.pushpayment.exception.FormatException;
import com.sylatix.mpqr.pushpayment.exception.InvalidTagValueException;
import com.sylatix.mpqr.pushpayment.exception.MissingTagException;
import com.sylatix.mpqr.pushpayment.exception.UnknownTagException;
import com.sylatix.mpqr.pushpayment.utils.ITagEnumUtil;

import java.util.regex.Pattern;

import org.junit.Test;

public class AdditionalDataTest {

    /** A template with a mandatory tag and a nested model, to reach the rules AdditionalData lacks. */
    enum OuterTag implements ITag {
        TAG_00_ID("00", true), TAG_62_ADDITIONAL("62", false);

        private final String tag;
        private final boolean mandatory;

        OuterTag(String tag, boolean mandatory) {
            this.tag = tag;
            this.mandatory = mandatory;
        }

        @Override
        public String getTag() {
            return tag;
        }

        @Override
        public boolean isMandatory() {
            return mandatory;
        }

        @Override
        public Pattern getPattern() {
            return null;
        }
    }

    /**
     * Outer only hands the tag enum's class to AbstractDataModel, so everything it does in these
     * tests is the base class's behaviour.
     */
    static class Outer extends AbstractDataModel<OuterTag> {
        Outer() {
            super(OuterTag.class);
        }
    }

    @Test
    public void fieldsAreEncodedAsTlvInTagOrderAndDumped() throws FormatException {
        // Purpose is set before the bill number, yet both the encoding and the dump below come out
        // ordered by tag number (01, 02, 08), not by when the field was set.
        AdditionalData data = new AdditionalData().setPurpose("Rent").setBillNumber("INV-7");
        data.setMobileNumber("9876543210");
        data.validate();

        // Each field is tag, two-digit length, value: "0105INV-7" is tag 01 with length 05, "0210"
        // precedes the ten-digit mobile number, and "0804Rent" is tag 08 with four characters.
        assertEquals("0105INV-702109876543210" + "0804Rent", data.toString());
        assertEquals("{TAG_01_BILL_NUMBER=INV-7, TAG_02_MOBILE_NUMBER=9876543210, TAG_08_PURPOSE=Rent}",
                data.dumpData());
        // An empty model dumps as an empty map.
        assertEquals("{}", new AdditionalData().dumpData());
    }

    @Test
    public void validateRejectsValuesOutsideTheTagRule() {
        // The store ID here is 26 characters long, which the test expects to break the store-ID
        // tag's rule.
        AdditionalData data = new AdditionalData().setStoreId("12345678901234567890123456");
        try {
            data.validate();
            fail();
        } catch (FormatException e) {
            // The cast assumes the FormatException is the invalid-value subtype; any other subtype
            // would end the test with a ClassCastException.
            assertSame(AdditionalDataTag.TAG_03_STORE_ID, ((InvalidTagValueException) e).getTag());
        }
    }

    @Test
    public void validateReportsMissingMandatoryTagsAndChecksNestedModels() throws FormatException {
        Outer outer = new Outer();
        try {
            outer.validate();
            fail();
        } catch (MissingTagException e) {
            assertEquals("these [TAG_00_ID] are missing", e.getMessage());
        }

        outer.setValue(OuterTag.TAG_00_ID, "01");
        // The empty terminal ID sits inside the nested model, yet the error is raised by the outer
        // validate and names the inner tag.
        outer.setValue(OuterTag.TAG_62_ADDITIONAL, new AdditionalData().setTerminalId(""));
        try {
            outer.validate();
            fail();
        } catch (InvalidTagValueException e) {
            assertSame(AdditionalDataTag.TAG_07_TERMINAL_ID, e.getTag());
        }

        outer.setValue(OuterTag.TAG_62_ADDITIONAL, new AdditionalData().setTerminalId("T1"));
        outer.validate();
        // The nested value is encoded first and then wrapped: tag 62 gets length 06 because
        // "0702T1" is six characters.
        assertEquals("0002016206" + "0702T1", outer.toString());
        assertEquals("{TAG_00_ID=01, TAG_62_ADDITIONAL={TAG_07_TERMINAL_ID=T1}}", outer.dumpData());
    }

    @Test
    public void tagsAreFoundByTheirIdAndUnknownIdsAreRefused() throws UnknownTagException {
        assertSame(AdditionalDataTag.TAG_05_REFERENCE_ID, ITagEnumUtil.getTag("05", AdditionalDataTag.class));
        try {
            ITagEnumUtil.getTag("09", AdditionalDataTag.class);
            fail();
        } catch (UnknownTagException e) {
            assertEquals("the tag '09' is unknown", e.getMessage());
            // A failed lookup by id has no position to report, so the index is -1.
            assertEquals(-1, e.getIndex());
        }
    }
}
