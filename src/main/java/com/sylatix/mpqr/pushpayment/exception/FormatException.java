package com.sylatix.mpqr.pushpayment.exception;

/**
 * The Class FormatException: the checked exception every tag exception extends.
 */
public class FormatException extends Exception {

    /**
     * Instantiates a new format exception.
     *
     * @param message
     *            the message
     */
    public FormatException(String message) {
        super(message);
    }
}
