/*
 * Same as IAdapter: static appController and context, read once from the ApplicationController
 * singleton at interface initialization.
 */
package com.ralvevan.securemygate.maincomponent.framework;

import android.content.Context;

public interface IPojo {

    ApplicationController appController = ApplicationController.getInstance();

    Context context = appController.getContext();

    }
