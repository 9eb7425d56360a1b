/*
 * Subclasses FileProvider with no changes, so it behaves exactly like FileProvider.
 */
package com.ralvevan.securemygate.utilites;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
