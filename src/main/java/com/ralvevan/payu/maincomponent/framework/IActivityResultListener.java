package com.ralvevan.payu.maincomponent.framework;

import android.content.Intent;

/**
 * Passed to MainActivity through ApplicationController.setActivityResultListener.
 */
public interface IActivityResultListener
{
    
    /**
     * send Activity onActivityResult_ResultCode to fragment
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResultForFragment(int requestCode, int resultCode, Intent data);
}
