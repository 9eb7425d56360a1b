package com.sylatix.mpqr.pushpayment.exception;

import com.sylatix.mpqr.pushpayment.enums.ITag;

/**
 * The Class InvalidTagValueException.
 * 
 */
public final class InvalidTagValueException extends FormatException {
    /** The tag. */
    private final ITag tag;

    /** The value. */
    private final String value;

    /**
     * Instantiates a new invalid tag value exception.
     *
     * @param tag
     *            the tag
     * @param value
     *            the value
     */
    public InvalidTagValueException(ITag tag, String value) {
        // The message quotes both the tag and the rejected value, so an empty value appears as ''.
        // A null value is accepted here and prints as null.
        super(String.format("The tag '%1$s' value as '%2$s' is invalid", tag, value));
        this.tag = tag;
        this.value = value;
    }

    /**
     * Gets the tag.
     *
     * @return the tag
     */
    public final ITag getTag() {
        return tag;
    }

    /**
     * Gets the value.
     *
     * @return the value
     */
    public final String getValue() {
        return value;
    }
}
