/*
 * Base fragment type that ApplicationController and FragmentFactory work with. It stores the page
 * id, the navigation data and the StackController that addFragmentToStack sets. Every IFragment
 * callback is empty and onBackKeyPressed returns false, so a screen does nothing on those events
 * unless it overrides them.
 */
package com.ralvevan.payu.maincomponent.framework;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MainBaseFragment extends Fragment implements IFragment
{

	private int fragmentViewId;
	public Object fragmentData;
	private int fragmentComeBackScreen = -1;
	public StackController stackController;

	public int getFragmentViewId()
	{
		return fragmentViewId;
	}

	public void setFragmentViewId(int fragmentViewId)
	{
		this.fragmentViewId = fragmentViewId;
	}

	public MainBaseFragment()
	{

	}

	/**
	 * addFragmentToStack sets this before every show, including when an existing instance is
	 * refreshed or revealed.
	 */
	public void setFragmentData(Object fragmentData)
	{
		this.fragmentData = fragmentData;
	}

	@Override
	public void updateView(int viewID)
	{

	}

	@Override
	public void updateView()
	{

	}

	@Override
	public void networkProblem()
	{

	}

	/**
	 * Returning true tells appControllerBackKeyPressed that the press is consumed, which stops the
	 * pop.
	 */
	public boolean onBackKeyPressed()
	{
		return false;
	}

	@Override
	public void onErrorComes()
	{

	}

	@Override
	public void onErrorComes(String msg)
	{

	}

	public StackController getStackController()
	{
		return stackController;
	}

	public void setStackController(StackController stackController)
	{
		this.stackController = stackController;
	}

	// fragment state is deliberately not saved
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
	}

	@Override
	public void processOnServerData(JSONObject serverData, String jsonName)
	{

	}

	@Override
	public void processOnServerData(int requestCode, JSONObject serverData, String jsonName)
	{

	}
}
