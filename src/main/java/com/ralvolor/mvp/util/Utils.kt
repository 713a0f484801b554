/*
 * Stateless helpers on a singleton: Base64 image decoding, a confirmation dialog that hands off to
 * one of three navigation helpers, View extensions for rounded backgrounds and press feedback, a
 * signing-certificate check, a delayed exit and phone-number masking. Most helpers act on the
 * activity that ActivityUtils reports as topmost, so they need a foreground activity.
 * showTipDialog drives gotoAli, gotoZD and toMall, and verifyApkSignature relies on bytesToHex and
 * hexArray.
 */
package com.ralvolor.mvp.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.ralvolor.mvp.R
import com.ralvolor.mvp.global.base.BaseActivity
import com.ralvolor.mvp.global.helper.AppHelper
import com.ralvolor.mvp.ui.customView.CommonDialog

import java.security.MessageDigest

object Utils {


    fun base64ToBitmap(base64String: String?): Bitmap? {
        // A null input returns null through the elvis return. Malformed Base64 makes decode throw,
        // and bytes that are not an image make decodeByteArray return null.
        val decodedBytes = Base64.decode(base64String ?: return null, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    }

    fun showTipDialog(tip: String, type: Int) {
        val dialog = CommonDialog(
            ActivityUtils.getTopActivity(), R.layout.dialog_common_tip,
            intArrayOf(R.id.tv_cancel, R.id.tv_commit), false, false
        )
        dialog.show()
        // The lookup runs after show(), and the !! throws if the dialog content has no tv_counter
        // view.
        val tvTip = dialog.findViewById<TextView>(R.id.tv_counter)!!
        tvTip.text = tip
        dialog.setCancelable(false)
        dialog.setOnDialogItemClickListener { dialog, view ->
            when (view.id) {
                R.id.tv_cancel -> dialog.cancel()
                R.id.tv_commit -> {
                    dialog.cancel()
                    // Only 0, 1 and 2 lead anywhere; any other type just closes the dialog on
                    // confirm.
                    when (type) {
                        0 -> gotoAli()
                        1 -> gotoZD()
                        2 -> toMall()
                    }
                }
            }
        }
    }

    fun gotoAli() {
        val aliUrl = "https://ur.alipay.com/_3wZZavHoQ2P5atZU8PVTIQ"
        ActivityUtils.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(aliUrl)))
    }

    fun gotoZD() {
        val packageManager = ActivityUtils.getTopActivity().packageManager
        // This is null when the package is not installed or not visible to this app, which
        // triggers the web fallback below.
        val launchIntent = packageManager.getLaunchIntentForPackage("com.shzhida.zd")
        if (launchIntent != null) {
            ActivityUtils.startActivity(launchIntent)
        } else {
            ActivityUtils.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.shzhida.zd")
                )
            )
        }
    }

    private fun toMall() {
        // The two apps are tried in order, and the in-app web page is the last resort; that branch
        // requires the top activity to be a BaseActivity or the cast throws.
        if (AppUtils.isAppInstalled("com.tmall.wireless")) {
            AppHelper.gotoShop(
                ActivityUtils.getTopActivity(),
                "tmall://page.tm/shop?shopId=319519657"
            )
        } else if (AppUtils.isAppInstalled("com.taobao.taobao")) {
            AppHelper.gotoShop(
                ActivityUtils.getTopActivity(),
                "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=319519657"
            )
        } else {
            (ActivityUtils.getTopActivity() as BaseActivity).startH5Activity(
                "https://shop.m.taobao.com/shop/shop_index.htm?shop_id=319519657",
                true
            )
        }
    }

    fun View.setViewShape(cornerRadius: Float, backgroundColor: Int = 0) {
        val shapeAppearance = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
            .build()

        val materialShapeDrawable = MaterialShapeDrawable(shapeAppearance).apply {
            // 0 is also the value of Color.TRANSPARENT, so both branches give the same fill when 0
            // is passed.
            fillColor = if (backgroundColor != 0) {
                ColorStateList.valueOf(backgroundColor)
            } else {
                // Set a default transparent color if backgroundColor is not specified
                ColorStateList.valueOf(Color.TRANSPARENT)
            }
        }
        this.background = materialShapeDrawable
    }

    // 定义一个 View 的扩展函数
    fun View.addTouchAlphaEffect() {
        // This replaces any touch listener already set. ACTION_MOVE is ignored, so the view stays
        // at half alpha while the finger moves until UP or CANCEL.
        this.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.alpha = 0.5f
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    v.alpha = 1f
                }
            }
            // 返回 false，表明该事件没有被处理完毕，仍需向上回传事件以执行点击等后续操作
            false
        }
    }


    fun verifyApkSignature(context: Context): Boolean {
        val signTitle = "1B:09:B5:25:EC:F8:E0:4C:78:99:2A:04:B3:9E:7D:7A:2F:7B:5D:4E:B9:5B:30:F9:7B:14:23:02:8A:8B:F7:27"
        val flags = PackageManager.GET_SIGNATURES
        val packageName = context.packageName
        val packageInfo = context.packageManager.getPackageInfo(packageName, flags)
        val signingInfo = packageInfo.signatures!!
        // Returns true as soon as any signer's SHA-256 digest matches; both sides are compared as
        // uppercase hex with colons stripped.
        for (signature in signingInfo) {
            val md = MessageDigest.getInstance("SHA-256")
            md.update(signature.toByteArray())
            val digest = md.digest()
            val actualSignature = bytesToHex(digest).replace(":", "")
            val cleanedSignTitle = signTitle.replace(":", "")
            if (actualSignature == cleanedSignTitle) {
                return true
            }
        }
        return false
    }

    private val hexArray = "0123456789ABCDEF".toCharArray()
    /**
     * Each byte becomes two uppercase hex characters, so the output is twice the input length with
     * no separators.
     */
    private fun bytesToHex(bytes: ByteArray): String {
        val hexChars = CharArray(bytes.size * 2)
        for (j in bytes.indices) {
            // Masking with 0xFF undoes sign extension, so byte -86 becomes 170, giving indexes 10
            // and 10 and the text "AA".
            val v: Int = (bytes[j].toInt() and 0xFF)
            hexChars[j * 2] = hexArray[v ushr 4]
            hexChars[j * 2 + 1] = hexArray[v and 0x0F]
        }
        return String(hexChars)
    }

    // 过 1 秒 退出 app
    fun exitAppDelayed() {
        // The exit is posted to the main looper after 1000 ms and runs even if the calling screen
        // has since closed.
        Handler(Looper.getMainLooper()).postDelayed({
            AppUtils.exitApp()
        }, 1000)
    }

    fun hidePhoneNumber(phoneNumber: String?): String? {
        // Only strings of exactly 11 characters are masked, for example "13812345678" becomes
        // "138****5678". Null and any other length come back unchanged.
        if (phoneNumber != null && phoneNumber.length == 11) {
            // 前面三位
            val prefix = phoneNumber.substring(0, 3)
            // 后面四位
            val suffix = phoneNumber.substring(7)
            return "$prefix****$suffix"
        }
        return phoneNumber
    }
}
