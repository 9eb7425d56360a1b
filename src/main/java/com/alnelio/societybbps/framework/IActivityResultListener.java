/*
 * Declares one callback that hands a fragment an activity result's request code, result code and
 * intent.
 */
package com.alnelio.societybbps.framework;

import android.content.Intent;

public interface IActivityResultListener {
    void onActivityResultForFragment(int requestCode, int resultCode, Intent data);
}
