/*
 * Keeps the latest tip dialog in a shared singleton field. showDialog builds it from a custom
 * layout tied to the fragment's lifecycle, wires its buttons, and shows it only while the fragment
 * is neither detached nor being removed. Commit can save a "show_local" preference, then opens
 * LocalPileFragment. isShowDialog and dismiss read the same field, which is cleared once that
 * dialog is dismissed.
 */
package com.ralvolor.mvp.ui

import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.SPUtils
import com.ralvolor.mvp.R
import com.ralvolor.mvp.global.base.SupportFragment
import com.ralvolor.mvp.ui.fragments.localble.LocalPileFragment

object LocalTipDialog {
    /**
     * Null before the first showDialog call and again after that dialog is dismissed.
     */
    var mDialog: MaterialDialog? = null
    fun isShowDialog(): Boolean {
        return mDialog != null && mDialog!!.isShowing
    }

    fun showDialog(fragment: Fragment, flag: Int) {
        mDialog = MaterialDialog(fragment.requireContext()).customView(
            R.layout.dialog_ble_tip, noVerticalPadding = true
        )
        mDialog!!.cancelable(true)
        mDialog!!.lifecycleOwner(fragment)
        // Once closed, also by the fragment's lifecycle, the dialog is let go with its context.
        mDialog!!.onDismiss { if (mDialog === it) mDialog = null }
        // For a detached or removing fragment, the dialog is stored but never shown, so
        // isShowDialog stays false.
        if (!fragment.isDetached && !fragment.isRemoving) {
            mDialog!!.window!!.setDimAmount(0f)
            // the listeners act on the dialog shown here, even if mDialog is replaced later
            val dialog = mDialog!!
            // A missing id in the layout makes these lookups throw.
            val cancel = dialog.findViewById<TextView>(R.id.tv_cancel)!!
            val commit = dialog.findViewById<TextView>(R.id.tv_commit)!!
            val cbTip = dialog.findViewById<CheckBox>(R.id.cb_tip)!!
            cancel.setOnClickListener {
                dialog.dismiss()
            }
            commit.setOnClickListener {
                // An unticked box leaves any earlier stored value as it was.
                if (cbTip.isChecked) {
                    SPUtils.getInstance().put("show_local", true)
                }
                dialog.dismiss()
                // A nested fragment hands navigation to its parent, which must also be a
                // SupportFragment or the cast throws.
                if (fragment.parentFragment == null) {
                    (fragment as SupportFragment).start(LocalPileFragment())
                } else {
                    (fragment.parentFragment as SupportFragment).start(LocalPileFragment())
                }
            }
            dialog.show()
        }
    }

    /**
     * Does nothing when no dialog is stored or it is already hidden.
     */
    fun dismiss() {
        if (mDialog != null) {
            if (mDialog!!.isShowing) {
                mDialog!!.dismiss()
            }
        }
    }
}
