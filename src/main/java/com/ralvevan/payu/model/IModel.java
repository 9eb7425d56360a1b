/*
 * Each model captures, when constructed, the ApplicationController singleton and its current
 * activity as context; later activity changes are not picked up.
 */
package com.ralvevan.payu.model;

import android.content.Context;

import com.ralvevan.payu.maincomponent.framework.ApplicationController;

/**
 * All Models extend this base class
 */
public abstract class IModel {

	public ApplicationController appController = null;
	public Context context = null;

	public IModel() {
		appController = ApplicationController.getInstance();
		context = ApplicationController.getInstance().getActivity();
	}
}
