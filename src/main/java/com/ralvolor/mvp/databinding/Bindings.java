package com.ralvolor.mvp.databinding;

import android.view.View;

/**
 * The lookup the hand-written bindings share: a view missing from the layout fails here, as in
 * generated bindings.
 */
final class Bindings {

    static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
