package com.ralvolor.mvp.global.base;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvolor.mvp.ui.H5Activity;

public class BaseActivity extends AppCompatActivity {

    /**
     * Opens url in H5Activity; useWebTitle makes the page's own title the screen's title.
     */
    public void startH5Activity(String url, boolean useWebTitle) {
        startActivity(new Intent(this, H5Activity.class)
                .putExtra(H5Activity.KEY_URL, url)
                .putExtra(H5Activity.KEY_WEB_TITLE, useWebTitle));
    }
}
