package com.sylatix.mpqr.pushpayment.utils;

import com.sylatix.mpqr.pushpayment.enums.ITag;
import com.sylatix.mpqr.pushpayment.exception.UnknownTagException;

/**
 * helper class for ITag types.
 *
 */
public class ITagEnumUtil {
	
	/**
	 * 初始化.
	 */
	private ITagEnumUtil() {}
	
	/**
	 * 获取ITag类型标签。
	 * 
	 * @param tagValue
	 * 				string.
	 * @param theEnum
	 * 				Class.
	 * @return
	 * 			ITag.
	 * @throws UnknownTagException
	 * 				异常.
	 */
	public static <T extends ITag> T getTag(String tagValue, Class<T> theEnum)
			throws UnknownTagException {
		for (ITag tag : theEnum.getEnumConstants()) {
			if (tag.getTag().equals(tagValue)) {
				return (T) tag;
			}
		}
		throw new UnknownTagException(tagValue);
	}
}
