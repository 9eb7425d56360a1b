package com.sylatix.mpqr.pushpayment.enums;

import java.util.regex.Pattern;

/**
 * A tag of a merchant-presented QR data object: its two-digit id, whether it must be present, and
 * the rule its value must match.
 */
public interface ITag {

    /**
     * Gets the tag.
     *
     * @return the two-digit tag id, such as "01"
     */
    String getTag();

    /**
     * Checks if is mandatory.
     *
     * @return true, if the tag must have a value
     */
    boolean isMandatory();

    /**
     * Gets the pattern.
     *
     * @return the pattern a value must match, or null to allow 1 to 99 characters
     */
    Pattern getPattern();
}
