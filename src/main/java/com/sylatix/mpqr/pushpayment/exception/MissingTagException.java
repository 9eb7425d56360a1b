package com.sylatix.mpqr.pushpayment.exception;

import com.sylatix.mpqr.pushpayment.enums.ITag;

import java.util.Arrays;

/**
 * The Class MissingTagException.
 * 
 */
public final class MissingTagException extends FormatException {
    /** The missing tags. */
    private ITag[] missingTags;

    /**
     * Instantiates a new missing tag exception.
     *
     * @param missingTags
     *            the missing tags
     */
    public MissingTagException(ITag... missingTags) {
        // Lists every missing tag, so two tags read as "these [X, Y] are missing". A null array
        // prints as "null".
        this(String.format("these %1$s are missing", Arrays.toString(missingTags)), missingTags);
        this.missingTags = missingTags;
    }

    /**
     * Instantiates a new missing tag exception.
     *
     * @param message
     *            the message
     * @param missingTags
     *            the missing tags
     */
    public MissingTagException(String message, ITag... missingTags) {
        // The message is used exactly as given. The tags are kept only so callers can read them
        // back through getMissingTags.
        super(message);
        this.missingTags = missingTags;
    }

    /**
     * Gets the missing tags.
     *
     * @return the missing tags
     */
    public final ITag[] getMissingTags() {
        return missingTags;
    }
}
