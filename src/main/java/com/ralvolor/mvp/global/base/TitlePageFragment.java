package com.ralvolor.mvp.global.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.ralvolor.mvp.R;

/**
 * A page of the larger app that this part only opens: its title and a back arrow (layout
 * fragment_title_page). Its arguments stay in getArguments().
 */
public abstract class TitlePageFragment extends BaseFragment {

    protected View mRoot;

    protected abstract String getTitle();

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mRoot = inflater.inflate(R.layout.fragment_title_page, container, false);
        return mRoot;
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        Toolbar toolbar = mRoot.findViewById(R.id.tool_bar);
        toolbar.setTitle(getTitle());
        toolbar.setNavigationOnClickListener(v -> pop());
    }

    @Override
    public void initListener() {
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void onWidgetClick(View view) {
    }

    @Override
    protected void destoryBinding() {
        mRoot = null;
    }
}
