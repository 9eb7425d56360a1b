package com.sylatix.mpqr.pushpayment.enums;

import java.util.regex.Pattern;

/**
 * The tags of the additional data field template (EMV merchant-presented QR, ID "62"). None is
 * mandatory, and each value holds 1 to 25 characters.
 */
public enum AdditionalDataTag implements ITag {
    TAG_01_BILL_NUMBER("01"),
    TAG_02_MOBILE_NUMBER("02"),
    TAG_03_STORE_ID("03"),
    TAG_04_LOYALTY_NUMBER("04"),
    TAG_05_REFERENCE_ID("05"),
    TAG_06_CONSUMER_ID("06"),
    TAG_07_TERMINAL_ID("07"),
    TAG_08_PURPOSE("08");

    /** Up to 25 characters of the alphanumeric special set. */
    private static final Pattern VALUE_PATTERN = Pattern.compile("[\\x20-\\x7E]{1,25}");

    /** The tag. */
    private final String tag;

    AdditionalDataTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public boolean isMandatory() {
        return false;
    }

    @Override
    public Pattern getPattern() {
        return VALUE_PATTERN;
    }
}
