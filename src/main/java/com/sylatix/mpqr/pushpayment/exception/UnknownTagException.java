package com.sylatix.mpqr.pushpayment.exception;

/**
 * The Class UnknownTagException.
 * 
 */
public final class UnknownTagException extends FormatException {
    /** The tag. */
    private final String tag;

    /** The index. */
    private final int index;

    /**
     * Instantiates a new unknown tag exception.
     *
     * @param tag
     *            the tag
     */
    public UnknownTagException(String tag) {
        super(String.format("the tag '%1$s' is unknown", tag));
        this.tag = tag;
        // -1 means no character position is known. Only the two-argument constructor records a
        // real index.
        this.index = -1;
    }

    /**
     * Instantiates a new unknown tag exception.
     *
     * @param tag
     *            the tag
     * @param index
     *            the index
     */
    public UnknownTagException(String tag, int index) {
        // The index is reported as the character position of the unknown tag in the parsed input.
        super(String.format("the tag '%1$s' at character %2$d is unknown", tag, index));
        this.tag = tag;
        this.index = index;
    }

    /**
     * Gets the tag.
     *
     * @return the tag
     */
    public final String getTag() {
        return tag;
    }

    /**
     * Gets the index.
     *
     * @return the index
     */
    public final int getIndex() {
        return index;
    }
}
