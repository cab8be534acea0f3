/*
 * An Application subclass whose onCreate only calls the superclass and adds no startup work.
 */
package com.belnezo.application.base;

import android.app.Application;

public class TestApplication extends Application {

    @Override
    public void onCreate() {

        super.onCreate();
    }
}
