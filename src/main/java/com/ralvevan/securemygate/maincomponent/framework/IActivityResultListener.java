/*
 * Callback that hands an activity result's request code, result code and intent to a fragment.
 */
package com.ralvevan.securemygate.maincomponent.framework;

import android.content.Intent;

public interface IActivityResultListener {

        void onActivityResultForFragment(int requestCode, int resultCode, Intent data);

}
