/*
 * Inflates the root layout and, on a fresh start only, adds PublicPileFragment into its tab
 * container through the child fragment manager.
 */
package com.ralvolor.mvp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvolor.mvp.R;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.ui.fragments.bottom1.PublicPileFragment;

/**
 * The root page: hosts the home tab (PublicPileFragment) as its child page.
 */
public class MainFragment extends SupportFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // After recreation the child manager restores the existing tab itself, so adding another
        // would stack a second copy.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_tab_container, new PublicPileFragment())
                    .commit();
        }
        return view;
    }
}
