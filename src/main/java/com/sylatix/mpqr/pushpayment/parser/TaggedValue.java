/*
 * Read-only pair of a parser tag and its string value, built only within this package.
 */
package com.sylatix.mpqr.pushpayment.parser;

import com.sylatix.mpqr.pushpayment.enums.ITag;

final class TaggedValue {
	private ITag tag;
	private String value;

	TaggedValue(ITag tag, int length, String value) {
		this.tag = tag;
		this.value = value;
	}

	public final ITag getTag() {
		return tag;
	}

	public final String getValue() {
		return value;
	}
}
