/*
 * Sets the app-wide default typefaces once at process start by calling TypeFaceFont.setDefaultFont
 * for four family names, before any activity is created.
 */
package com.ralvevan.securemygate.activity;

import android.app.Application;

import com.ralvevan.securemygate.utilites.TypeFaceFont;

public class AppApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        
        // Three of the four family names point at the same OpenSans file; only SERIF gets a
        // different font.
        TypeFaceFont.setDefaultFont(this, "DEFAULT", "font/OpenSans-Regular.ttf");
        TypeFaceFont.setDefaultFont(this, "MONOSPACE", "font/OpenSans-Regular.ttf");
        TypeFaceFont.setDefaultFont(this, "SERIF", "font/proximanovaRegular.ttf");
        TypeFaceFont.setDefaultFont(this, "SANS_SERIF", "font/OpenSans-Regular.ttf");

    }

}
