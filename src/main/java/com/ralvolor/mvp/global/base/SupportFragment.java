package com.ralvolor.mvp.global.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralvolor.mvp.R;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * A page of the activity's page stack. Every page is added to the activity's container
 * (R.id.fl_container) with the page below it hidden, and pop shows that page again. A child page
 * (PublicPileFragment inside MainFragment) opens its pages on the same stack through its parent.
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    public static final int SINGLETOP = 1;

    protected FragmentActivity _mActivity;
    private boolean mSupportVisible;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, 0);
    }

    /**
     * launchMode SINGLETOP: a page of the same class already on top is not added again.
     */
    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentManager fm = _mActivity.getSupportFragmentManager();
        fm.executePendingTransactions();
        Fragment top = getTopFragment(fm);
        if (launchMode == SINGLETOP && top != null && top.getClass() == toFragment.getClass()) return;
        Fragment fragment = (Fragment) toFragment;
        String name = fragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction()
                .add(R.id.fl_container, fragment, name);
        if (top != null) ft.hide(top);
        ft.addToBackStack(name).commit();
    }

    /**
     * Closes this page and opens toFragment in its place.
     */
    public void startWithPop(ISupportFragment toFragment) {
        _mActivity.getSupportFragmentManager().popBackStackImmediate();
        start(toFragment);
    }

    public void pop() {
        _mActivity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Pops the pages above the newest page of class target; includeTarget pops that page too. The
     * root page (MainFragment) has no back stack entry, so popping to it pops every entry.
     */
    public void popTo(Class<?> target, boolean includeTarget) {
        FragmentManager fm = _mActivity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() == 0) return;
        if (fm.getFragments().size() > 0 && fm.getFragments().get(0).getClass() == target && !includeTarget) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            fm.popBackStack(target.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        }
    }

    private static Fragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.getId() == R.id.fl_container && !fragment.isRemoving()) return fragment;
        }
        return null;
    }

    /**
     * Runs when the page first resumes, when it is shown again, and when its parent page does.
     */
    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    private void dispatchSupportVisible(boolean visible) {
        if (mSupportVisible == visible) return;
        mSupportVisible = visible;
        if (visible) onSupportVisible();
        else onSupportInvisible();
        if (!isAdded()) return;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && !child.isHidden() && child.isResumed()) {
                ((SupportFragment) child).dispatchSupportVisible(visible);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Fragment parent = getParentFragment();
        if (!isHidden() && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).isSupportVisible())) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchSupportVisible(!hidden);
    }
}
