/*
 * Console logging gated on ApplicationController.isDebug; when it is false nothing is printed.
 * printExceptionLog prints the message and stack trace, then calls printException on a lazily
 * created singleton, which prints the trace again.
 */
package com.ralvevan.payu.utilites;

import com.ralvevan.payu.maincomponent.framework.ApplicationController;

public class DebugUtils {

	private static DebugUtils instance;

	private DebugUtils() {
	}

	public static DebugUtils getInstance() {
		if (instance == null)
			instance = new DebugUtils();

		return instance;
	}

	public static void printLog(String mes) {
		if (ApplicationController.isDebug)
			System.out.println(mes);

	}

	public static void printExceptionLog(String mes, Exception e) {
		if (ApplicationController.isDebug) {
			System.out.println(mes + "::::::::::::: ----------" + e);
			e.printStackTrace();
		}
		DebugUtils.getInstance().printException(e);
	}

	public void printException(Exception e) {
		if (ApplicationController.isDebug)
			e.printStackTrace();

	}

}
