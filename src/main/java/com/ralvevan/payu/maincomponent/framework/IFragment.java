/*
 * Callbacks a screen receives for view refresh, errors, server responses and lost connectivity;
 * MainBaseFragment leaves them all empty, and BaseFragment dismisses progress and shows messages.
 */
package com.ralvevan.payu.maincomponent.framework;

import org.json.JSONObject;

public interface IFragment
{
	public void updateView(int viewID);

	public void updateView();

	public void onErrorComes();

	public void onErrorComes(String msg);

	public void processOnServerData(JSONObject serverData, String fragmentTag);

	public void processOnServerData(int requestCode, JSONObject serverData, String fragmentTag);

	public void networkProblem();
}
