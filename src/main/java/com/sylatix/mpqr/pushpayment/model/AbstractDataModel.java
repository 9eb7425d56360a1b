/*
 * Holds one value per tag of a single tag enum and turns them into output in three ways. toString
 * builds the encoded string, validate checks it, and dumpData builds a readable form. All three
 * walk the tags in enum declaration order and skip tags with no value. A value may itself be a
 * data model: validate and dumpData recurse into it, while toString and validate use its toString
 * output as the value text.
 */
package com.sylatix.mpqr.pushpayment.model;

import com.sylatix.mpqr.pushpayment.enums.ITag;
import com.sylatix.mpqr.pushpayment.exception.FormatException;
import com.sylatix.mpqr.pushpayment.exception.InvalidTagValueException;
import com.sylatix.mpqr.pushpayment.exception.MissingTagException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.Validate;

/**
 * The Class AbstractDataModel.
 *
 * @param <T> the generic type
 *            
 */
public abstract class AbstractDataModel<T extends ITag> implements Serializable {
    /** The values. */
    private HashMap<T, Serializable> values;

    /** The tags. */
    private T[] tags;

    /**
     * Instantiates a new abstract data model.
     *
     * @param clazz
     *            the clazz
     */
    AbstractDataModel(Class<T> clazz) {
        this.values = new HashMap<T, Serializable>();
        // The class passed in must be an enum, since its constants become the fixed tag order used
        // by every walk below.
        this.tags = clazz.getEnumConstants();
    }

    /**
     * Checks for value.
     *
     * @param tag
     *            the tag
     * @return true, if successful
     */
    public boolean hasValue(T tag) {
        Validate.notNull(tag);
        return values.containsKey(tag);
    }

    /**
     * Gets the value.
     *
     * @param tag
     *            the tag
     * @return the value
     */
    public Serializable getValue(T tag) {
        Validate.notNull(tag);
        return values.get(tag);
    }

    /**
     * Sets the value.
     *
     * @param tag
     *            the tag
     * @param value
     *            the value
     * @return the abstract data model
     */
    public AbstractDataModel setValue(T tag, Serializable value) {
        Validate.notNull(tag);
        // Null values are rejected, so a missing key is the only way a tag can be unset;
        // removeValue is the way to clear one.
        Validate.notNull(value);

        values.put(tag, value);
        return this;
    }

    /**
     * Gets the string value.
     *
     * @param key
     *            the key
     * @return the string value
     */
    public String getStringValue(T key) {
        Serializable value = this.getValue(key);
        // Returns null when the tag has no value.
        return value == null ? null : value.toString();
    }

    @Override
    public String toString() {
        StringBuilder dataBuilder = new StringBuilder();

        // Iterating the enum rather than the map keeps the output order independent of the order
        // in which values were set.
        for (T tag : tags) {
            Serializable value = values.get(tag);

            if (value != null) {
                String valueStr = String.valueOf(value);
                // Each entry is tag text, then a two-digit length, then the value; tag "01" with
                // "INV42" gives "0105INV42".
                dataBuilder
                    .append(tag.getTag())
                    .append(String.format("%02d", valueStr.length()))
                    .append(valueStr);
            }
        }

        return dataBuilder.toString();
    }

    /**
     * Validate.
     *
     * @throws FormatException
     *             the format exception
     */
    public void validate() throws FormatException {
        for (T tag : tags) {
            Serializable value = values.get(tag);

            if (value == null) {
                if (tag.isMandatory()) {
                    // Validation stops at the first missing mandatory tag, so only that one tag is
                    // reported.
                    throw new MissingTagException(tag);
                }
            } else {
                // A nested model is checked on its own tags first, then its encoded string is also
                // checked against this tag's rule below.
                if (value instanceof AbstractDataModel) {
                    ((AbstractDataModel) value).validate();
                }

                String valueStr = String.valueOf(value);
                Pattern pattern = tag.getPattern();

                if (pattern != null) {
                    if (!pattern.matcher(valueStr).matches()) {
                        throw new InvalidTagValueException(tag, valueStr);
                    }
                } else {
                    // With no pattern, a value must be 1 to 99 characters, which fits the
                    // two-digit length field toString writes.
                    if (valueStr.length() > 99 || valueStr.length() == 0) {
                        throw new InvalidTagValueException(tag, valueStr);
                    }
                }
            }
        }
    }

    /**
     * Dump data.
     *
     * @return the string
     */
    public String dumpData() {
        List<String> values = new LinkedList<String>();

        for (T tag : tags) {
            Serializable value = this.values.get(tag);

            if (value != null) {
                final String stringValue;

                if (value instanceof AbstractDataModel) {
                    // Nested models are dumped recursively, giving output such as {A=x, B={C=y}}.
                    stringValue = ((AbstractDataModel) value).dumpData();
                } else {
                    stringValue = String.valueOf(value);
                }

                values.add(tag.toString() + "=" + stringValue);
            }
        }

        Iterator<String> iterator = values.iterator();

        if (iterator.hasNext()) {
            StringBuilder dumpData = new StringBuilder();
            dumpData.append('{');

            // A separator is added only between entries, so three entries give "{a, b, c}" with no
            // trailing comma.
            for (;;) {
                dumpData.append(iterator.next());

                if (!iterator.hasNext()) {
                    break;
                }

                dumpData.append(',').append(' ');
            }

            return dumpData.append('}').toString();
        } else {
            // A model with no values dumps as an empty pair of braces.
            return "{}";
        }
    }

    /**
     * Removes the value.
     *
     * @param tag
     *            the tag
     */
    protected void removeValue(T tag) {
        // Removing a tag that has no value leaves the map unchanged.
        values.remove(tag);
    }
}
