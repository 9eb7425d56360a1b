/*
 * Gives implementers the shared controller and its context as constants, fixed once when the
 * interface initializes.
 */
package com.alnelio.societybbps.framework;

import android.content.Context;

public interface IPojo {
    ApplicationController appController = ApplicationController.getInstance();
    Context context = appController.getContext();
}
