package com.ralvolor.mvp;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Library manifests are not merged here, so utilcodex is set up by hand.
        com.blankj.utilcode.util.Utils.init(this);
    }
}
