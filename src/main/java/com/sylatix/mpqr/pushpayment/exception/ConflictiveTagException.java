package com.sylatix.mpqr.pushpayment.exception;

import com.sylatix.mpqr.pushpayment.enums.ITag;

import java.util.Arrays;

/**
 * The Class ConflictiveTagException.
 * 
 */
public final class ConflictiveTagException extends FormatException {
    /** The conflictive tags. */
    private ITag[] conflictiveTags;

    /**
     * Instantiates a new conflictive tag exception.
     *
     * @param conflictiveTags
     *            the conflictive tags
     */
    public ConflictiveTagException(ITag... conflictiveTags) {
        // The message is built with Arrays.toString, so two tags read as "these [X, Y] are
        // conflicting", using each tag's toString. A null array prints as "null".
        this(String.format("these %1$s are conflicting", Arrays.toString(conflictiveTags)), conflictiveTags);
        this.conflictiveTags = conflictiveTags;
    }

    /**
     * Instantiates a new conflictive tag exception.
     *
     * @param message
     *            the message
     * @param conflictiveTags
     *            the conflictive tags
     */
    public ConflictiveTagException(String message, ITag... conflictiveTags) {
        // The message is used exactly as given. The tags are kept only so callers can read them
        // back through getConflictiveTags.
        super(message);
        this.conflictiveTags = conflictiveTags;
    }

    /**
     * Gets the conflictive tags.
     *
     * @return the conflictive tags
     */
    public final ITag[] getConflictiveTags() {
        return conflictiveTags;
    }
}
