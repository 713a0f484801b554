package com.ralvolor.mvp;

import android.os.Bundle;

import com.ralvolor.mvp.global.base.BaseActivity;
import com.ralvolor.mvp.ui.fragments.MainFragment;

/**
 * Holds the page stack in R.id.fl_container with MainFragment at its root. Back pops the top
 * page (the fragment back stack), and finishes on the root.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new MainFragment(), MainFragment.class.getName())
                    .commit();
        }
    }
}
