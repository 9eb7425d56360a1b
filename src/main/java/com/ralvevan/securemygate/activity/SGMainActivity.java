/*
 * Hosts the app's screens inside one FragmentActivity and hands all navigation to the
 * ApplicationController singleton. onCreate binds this activity to the controller, stores the
 * owner and tenant ids from the launching Intent as preferences, then schedules the opening screen
 * from the "screenType" extra. Back presses go to the controller first, and activity results go to
 * whichever IActivityResultListener was last registered. onDestroy tears the controller down and
 * clears the reference, and the delayed launch checks that reference before acting.
 */
package com.ralvevan.securemygate.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ralvevan.securemygate.R;
import com.ralvevan.securemygate.maincomponent.framework.ApplicationController;
import com.ralvevan.securemygate.maincomponent.framework.IActivityResultListener;
import com.ralvevan.securemygate.utilites.AppEvents;
import com.ralvevan.securemygate.utilites.Constants;
import com.ralvevan.securemygate.utilites.DebugUtils;
import com.ralvevan.securemygate.utilites.TopExceptionHandler;

import java.util.Locale;

public final class SGMainActivity extends FragmentActivity {

	
	/**
	 * Stays 0 when the Intent has no "screenType" extra, and launchApplication maps 0 to no
	 * screen.
	 */
	private int eventId;
	private String eventIdStr;
	private String ownerId;
	private String tenantId;


	private ApplicationController appController = null;
	private IntentFilter intentFilter;
	private IActivityResultListener activityResultListener;

	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.activity_main_security_card);

			// Installed before the controller is set up, so uncaught exceptions from every later
			// step go to TopExceptionHandler.
			Thread.setDefaultUncaughtExceptionHandler(new TopExceptionHandler(this));


			appController = ApplicationController.getInstance();
			// The controller is given this activity before init() runs.
			appController.setActivity(this);
			appController.init();

			if (getIntent().getStringExtra("screenType") != null) {
				eventIdStr = getIntent().getStringExtra("screenType");
				// A value that isn't an integer throws here. The outer catch then logs it, so the
				// owner and tenant ids are not stored and no screen is launched.
				eventId = Integer.parseInt(eventIdStr);

			}

			if (getIntent().getStringExtra("ownerId") != null) {
				ownerId = getIntent().getStringExtra("ownerId");
				// Kept in preferences under PREF_USER_ID, so later reads through the controller
				// can find it.
				appController.putValueInPerference(Constants.PREF_USER_ID, ownerId);

			}

			if (getIntent().getStringExtra("tenantId") != null) {
				tenantId = getIntent().getStringExtra("tenantId");
				appController.putValueInPerference(Constants.PREF_TENANT_ID, tenantId);

			}

			// Runs only after the ids are stored, so the screen the controller opens 500 ms later
			// can read them.
			launchApplication(eventId);

		} catch (Exception e) {
			DebugUtils.printExceptionLog(" Main Activity ", e);
		}

	}

	private void showNoNetworkConnectionPopUp() {

		String title = getString(R.string.no_network);

		String message = getString(R.string.no_internet_alert_title) + ". ";
		String positiveBtnnName = getString(R.string.ok_dialog);

		appController.showNoNetworkConnectionPopUp(title, message, positiveBtnnName);

	}

	/**
	 * Swaps the default Locale and the resources configuration, so getString calls made after this
	 * one resolve in the new language.
	 */
	public void changeApplicationLangauge(String langValue) {
		Locale locale = new Locale(langValue);
		Locale.setDefault(locale);
		Locale.setDefault(locale);
		Configuration config = getResources().getConfiguration();
		config.locale = locale;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {

		// The controller gets the key first. Only when it returns false does the activity do its
		// default back handling.
		if (!appController.appControllerBackKeyPressed()) {
			super.onBackPressed();
		}

	}

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			if (appController != null) {
				// Clearing the field also makes a launch still queued from onCreate return without
				// acting.
				appController.destroyApplicationController();
				appController = null;
			}
		} catch (Exception e) {
			DebugUtils.printExceptionLog(" on destroy ", e);
		}

	}

	public void setToolBarTitle(String title) {
		
	}

	public void hideShowToolBar(int value) {
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results reach only the one listener set last. Nothing is passed to super, and with no
		// listener set the result is dropped.
		if(getActivityResultListener() != null){
			getActivityResultListener().onActivityResultForFragment(requestCode, resultCode, data);
		}
	}

	public IActivityResultListener getActivityResultListener() {
		return activityResultListener;
	}

	public void setActivityResultListener(IActivityResultListener activityResultListener) {
		this.activityResultListener = activityResultListener;
	}

	private void showSnack(boolean isConnectedToWifiOrNetwork, String connectedProviderName, boolean isConnected) {
		// Shows only in the disconnected case. The Snackbar attaches to the drawer_layout view,
		// and its message text is recoloured red.
		if (isConnectedToWifiOrNetwork==false) {
			String message = " You are not connected to Internet";

			System.out.println("Modi " + message);
			int color = Color.RED;
			Snackbar snackbar = Snackbar.make(findViewById(R.id.drawer_layout), message, Snackbar.LENGTH_LONG);
			View sbView = snackbar.getView();
			TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
			textView.setTextColor(color);
			snackbar.show();
		}


	}

	private String showProviderNameAndInternet(String connectedProviderName, boolean isConnected) {
		// For example, ("WiFi", true) gives "WiFi You are connected to Internet", with the leading
		// space in the message acting as the separator.
		String message = (isConnected) ? " You are connected to Internet" : " You are not connected to Internet";
		return connectedProviderName + message;

	}




	/**
	 * Runs on the Handler of the thread that calls this, the UI thread here, after 500 ms. Only
	 * ids 1, 2 and 4 map to events. Any other value, including the default 0, does nothing, and so
	 * does a screen destroyed before then.
	 */
	private void launchApplication(final int eventId) {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (appController == null) {
					return;
				}
				if (eventId == AppEvents.EVENT_SCAN_QR_PARKING_IN_SCREEN) {
					appController.handleEvent(AppEvents.EVENT_SCAN_QR_PARKING_IN_SCREEN, null, true);
				} else if (eventId == AppEvents.EVENT_ADD_VISITOR_SCREEN) {
					appController.handleEvent(AppEvents.EVENT_ADD_VISITOR_SCREEN, null, true);
				} else if (eventId == AppEvents.EVENT_REQUEST_VISITOR_SCREEN) {
					appController.handleEvent(AppEvents.EVENT_REQUEST_VISITOR_SCREEN, null, true);
				}

			}
		}, 500);

	}

}
