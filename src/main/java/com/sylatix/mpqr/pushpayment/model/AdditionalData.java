package com.sylatix.mpqr.pushpayment.model;

import com.sylatix.mpqr.pushpayment.enums.AdditionalDataTag;

/**
 * The Class AdditionalData.
 * 
 */
public final class AdditionalData extends AbstractDataModel<AdditionalDataTag> {
    /**
     * Instantiates a new additional data.
     */
    public AdditionalData() {
        // Field order for toString, validate and dumpData follows the declaration order of
        // AdditionalDataTag.
        super(AdditionalDataTag.class);
    }

    /**
     * Gets the bill number.
     *
     * @return the bill number
     */
    public final String getBillNumber() {
        // Returns null when no bill number is set. Every getter in this class reads the stored
        // value the same way.
        return getStringValue(AdditionalDataTag.TAG_01_BILL_NUMBER);
    }

    /**
     * Sets the bill number.
     *
     * @param value
     *            the new bill number
     */
    public final AdditionalData setBillNumber(String value) {
        // setValue throws on null, so no setter here can clear a field. The value is not checked
        // against its tag until validate() runs. Each setter returns this, so calls can be
        // chained.
        setValue(AdditionalDataTag.TAG_01_BILL_NUMBER, value);
        return this;
    }

    /**
     * Gets the mobile number.
     *
     * @return the mobile number
     */
    public final String getMobileNumber() {
        return getStringValue(AdditionalDataTag.TAG_02_MOBILE_NUMBER);
    }

    /**
     * Sets the mobile number.
     *
     * @param value
     *            the new mobile number
     */
    public final AdditionalData setMobileNumber(String value) {
        // The mobile number is stored as given, with no format check before validate().
        setValue(AdditionalDataTag.TAG_02_MOBILE_NUMBER, value);
        return this;
    }

    /**
     * Gets the store id.
     *
     * @return the store id
     */
    public final String getStoreId() {
        return getStringValue(AdditionalDataTag.TAG_03_STORE_ID);
    }

    /**
     * Sets the store id.
     *
     * @param value
     *            the new store id
     */
    public final AdditionalData setStoreId(String value) {
        setValue(AdditionalDataTag.TAG_03_STORE_ID, value);
        return this;
    }

    /**
     * Gets the loyalty number.
     *
     * @return the loyalty number
     */
    public final String getLoyaltyNumber() {
        return getStringValue(AdditionalDataTag.TAG_04_LOYALTY_NUMBER);
    }

    /**
     * Sets the loyalty number.
     *
     * @param value
     *            the new loyalty number
     */
    public final AdditionalData setLoyaltyNumber(String value) {
        setValue(AdditionalDataTag.TAG_04_LOYALTY_NUMBER, value);
        return this;
    }

    /**
     * Gets the reference id.
     *
     * @return the reference id
     */
    public final String getReferenceId() {
        return getStringValue(AdditionalDataTag.TAG_05_REFERENCE_ID);
    }

    /**
     * Sets the reference id.
     *
     * @param value
     *            the new reference id
     */
    public final AdditionalData setReferenceId(String value) {
        setValue(AdditionalDataTag.TAG_05_REFERENCE_ID, value);
        return this;
    }

    /**
     * Gets the consumer id.
     *
     * @return the consumer id
     */
    public final String getConsumerId() {
        return getStringValue(AdditionalDataTag.TAG_06_CONSUMER_ID);
    }

    /**
     * Sets the consumer id.
     *
     * @param value
     *            the new consumer id
     */
    public final AdditionalData setConsumerId(String value) {
        setValue(AdditionalDataTag.TAG_06_CONSUMER_ID, value);
        return this;
    }

    /**
     * Gets the terminal id.
     *
     * @return the terminal id
     */
    public final String getTerminalId() {
        return getStringValue(AdditionalDataTag.TAG_07_TERMINAL_ID);
    }

    /**
     * Sets the terminal id.
     *
     * @param value
     *            the new terminal id
     */
    public final AdditionalData setTerminalId(String value) {
        setValue(AdditionalDataTag.TAG_07_TERMINAL_ID, value);
        return this;
    }

    /**
     * Gets the purpose.
     *
     * @return the purpose
     */
    public final String getPurpose() {
        return getStringValue(AdditionalDataTag.TAG_08_PURPOSE);
    }

    /**
     * Sets the purpose.
     *
     * @param value
     *            the new purpose
     */
    public final AdditionalData setPurpose(String value) {
        setValue(AdditionalDataTag.TAG_08_PURPOSE, value);
        return this;
    }
}
