/*
 * Shows one public charging pile and starts a charge on it, either directly when the pile's price
 * string is "0" or after a payment step. initPage reads the pile from the arguments, fills the
 * view, restores the last chosen amount tab and starts a five-second detail poll that re-runs
 * setView. Starting a charge opens a countdown dialog driven by a one-second Timer. Two seconds
 * into the countdown, the timer fills the shared jsonObject and queryPay polls until the server
 * reports a started charge or the shown time exceeds 01:00. Payment uses a dialog offering wallet,
 * card balance, Alipay and WeChat; WeChat results arrive as local broadcasts and Alipay results
 * come from PayTask on a worker thread.
 */
package com.ralvolor.mvp.ui.fragments.bottom1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.rxjava.rxlife.RxLife;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.databinding.DialogPayBinding;
import com.ralvolor.mvp.databinding.FragmentPublicPileDetailNewBinding;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.PileBean;
import com.ralvolor.mvp.rxwapper.RxWrapper;
import com.ralvolor.mvp.ui.customView.CommonDialog;
import com.ralvolor.mvp.ui.fragments.bottom3.MessageFragment;
import com.ralvolor.mvp.util.ToastUtil;
import com.ralvolor.mvp.util.Utils;
import com.ralvolor.mvp.util.WXPayUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class PublicPileDetailNewFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    private FragmentPublicPileDetailNewBinding mBinding;
    private DialogPayBinding mPayBinding;
    private PileBean pileBean;
    private int cutTime;          //倒计时时间
    /**
     * Gates the countdown: while true, the timer task adds to cutTime and pushes the formatted
     * time to the dialog. showTimeCutDown sets it and dismissTimeCut clears it.
     */
    private boolean showTimeCut;
    /**
     * Countdown dialog, created once on first use and then shown again on later charges.
     */
    CommonDialog commonDialog;
    /**
     * Status line inside the countdown dialog, looked up once after the dialog is first shown.
     */
    TextView top_text;
    TextView time_cut_down;
    String[] words2 = {"5度", "10度", "15度", "20度", "充满即止"};

    private boolean isFirstChecked = true;//选择的充电枪口,true表示1号枪口，false表示2号枪口,默认1号枪口
    private int mSelectedPostion = -1; //选择充电模式的顺序，-1表示未选择
    private Timer mTimer;
    private TimerTask mTimerTask;
    private int second;//计时秒数，每6秒归零
    /**
     * The Timer thread cannot touch views, so it formats the time into the time field and sends an
     * empty message; this handler then writes the text on the looper of the thread that built the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time_cut_down != null) time_cut_down.setText(time);
        }
    };
    /**
     * Last mm:ss string written by the timer task and read by the handler.
     */
    private String time;
    /**
     * Makes setView start the timer only once, even though each pile refresh calls setView again.
     */
    private boolean isFirst = true;
    //声明LocalBroadcastManager对象和自定义的广播接收器对象
    private LocalBroadcastManager localBroadcastManager;
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Set by payWayDialog from the wallet balance; the pay flow does not read it afterwards.
     */
    private boolean isWallet;  //钱包是否有余额
    private boolean isCardElectric; //卡是否有余额

    /**
     * Outer subscription of the pile-detail poll, disposed in onDestroy.
     */
    private Disposable mDisposable;

    /**
     * Stores the pile under the "data" key, which initPage reads back; PileBean must be
     * Serializable for this.
     */
    public static PublicPileDetailNewFragment newInstance(PileBean bean) {
        Bundle bundle = new Bundle();
        PublicPileDetailNewFragment fragment = new PublicPileDetailNewFragment();
        bundle.putSerializable("data", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentPublicPileDetailNewBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initPage(Bundle bundle) {
        // Restores the amount tab index saved after the last successful pay request; it keeps the
        // -1 default when none was saved.
        mSelectedPostion = SPUtils.getInstance().getInt("last_check", mSelectedPostion);
        // pileBean must be set before setGun and setView, both of which read it.
        pileBean = (PileBean) getArguments().getSerializable("data");
        mBinding.tvTitle.setText(pileBean.getStationName());//标题设置name
        // Must run before setView, because setChoosePort there uses isFirstChecked to pick which
        // status entry to show.
        setGun(pileBean.getGunPort()); //设置充电枪口
        setView();
        setDefaultCheck();
        refreshPile();
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        myBroadcastReceiver = new MyBroadcastReceiver();
        // The receiver handles only these two actions, which WeChat payment results are expected
        // to arrive as.
        IntentFilter filter = new IntentFilter("wx_pay_success");
        filter.addAction("wx_pay_failed");
        //给LocalBroadcastManager管理器注册对应的广播接收器myBroadcastReceiver，并带上这个接收器负责接收的广播的过滤器intentFilter
        localBroadcastManager.registerReceiver(myBroadcastReceiver, filter);

    }

    /**
     * Reselects the saved tab and refreshes the amount text. Index 0 to 5 maps to 20, 30, 50, 100,
     * 150 and 200, the same amounts selectDegrees uses. Any other index selects nothing.
     */
    private void setDefaultCheck() {

        switch (mSelectedPostion) {
            case 0: {
                mBinding.tvDegrees5.setSelected(true);
                setDegreesText(20.00);
                break;
            }
            case 1:
                mBinding.tvDegrees10.setSelected(true);
                setDegreesText(30);
                break;
            case 2:
                mBinding.tvDegrees15.setSelected(true);
                setDegreesText(50);
                break;
            case 3:
                mBinding.tvDegrees20.setSelected(true);
                setDegreesText(100);
                break;
            case 4:
                mBinding.tvDegrees30.setSelected(true);
                setDegreesText(150);
                break;
            case 5:
                mBinding.tvDegreesAll.setSelected(true);
                setDegreesText(200);
                break;
        }
    }

    /**
     * Re-run on every poll result, so it also refreshes the port status and enables or disables
     * the commit button.
     */
    private void setView() {
        if (pileBean == null) return;
        mBinding.siteName.setText(pileBean.getStationName());  //桩基名称
        mBinding.tvDealer.setText("服务商:" + pileBean.getDealName());//服务商
        mBinding.tvNo.setText("编号: " + pileBean.getPileCode());//编号
        mBinding.tvPrice.setText(new SpanUtils().append(pileBean.getChargeAmtString()).setFontSize(getResources().getDimensionPixelSize(R.dimen.sp22))
                .append("元/度").create());
        mBinding.tvAmber.setText("电流:" + pileBean.getRatedCurrentFormat());
        mBinding.tvPower.setText("功率:" + pileBean.getRatedPowerFormat());
        setChoosePort();
        if (isFirst) {
            excuTimeTask();
            isFirst = false;
        }
    }

    /**
     * 桩基状态
     */
    private void setChoosePort() {
        // Status entry 0 belongs to port 1 and entry 1 to port 2. When the list is empty, or port
        // 2 is chosen but only one entry exists, the method returns early and statusListBean keeps
        // its previous value, which may still be null.
        List<PileBean.StatusListBean> list = pileBean.getStatusList();
        if (list == null || list.size() == 0) {
            return;
        }
        if (isFirstChecked) {
            statusListBean = list.get(0);
        } else {
            if (list.size() == 1) {
                return;
            } else {
                statusListBean = list.get(1);
            }
        }


        Glide.with(getContext()).load(getStatusImage(statusListBean)).into(mBinding.bg);
        mBinding.pileStatus.setText(new SpanUtils()
                .append("充电桩：")
                .append(statusListBean.getPileStatusDetailName())
                .setForegroundColor(getResources().getColor(statusListBean.getTextColor()))
                .create());
        // The commit button follows the port's enable flag on every refresh, so a pile that turns
        // busy disables it within one poll.
        mBinding.tvCommit.setEnabled(statusListBean.isEnable());
    }

    /**
     * Status of the chosen port. startCharge and startPay check its code before sending anything.
     */
    private PileBean.StatusListBean statusListBean;

    private int getStatusImage(PileBean.StatusListBean statusListBean) {
        return statusListBean.getImageRes();
    }

    /**
     * Closes any countdown before showing the error, so a failed request does not leave the dialog
     * and its timer-driven query running.
     */
    private void showError(Throwable e) {
        dismissTimeCut();
        showErrorMsg(e);
    }

    /**
     * Kept exactly as received and sent as gunPort in requestPay. startCharge sends the normalised
     * "1" or "2" from getChargePort instead.
     */
    private String gunPort;

    private void setGun(String port) {
        this.gunPort = port;
        // Any value other than "1" counts as port 2.
        if (StringUtils.equals("1", port)) { //1表示1号枪口，其他表示2号枪口
            isFirstChecked = true;   //1号枪口
        } else
            isFirstChecked = false; //2号枪口

    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cb_balance_purse) {
            if (isChecked) mPayBinding.cbBalanceOccasion.setChecked(false);
        }
        if (buttonView.getId() == R.id.cb_balance_occasion) {
            if (isChecked) mPayBinding.cbBalancePurse.setChecked(false);
        }
    }

    @Override
    public void initListener() {
        mBinding.ivBack.setOnClickListener(this);
        mBinding.tvCommit.setOnClickListener(this);
        mBinding.tvService.setOnClickListener(this);
        mBinding.ivMsg.setOnClickListener(this);
        // Amount tabs react on touch down rather than click. Because touchEcent always returns
        // true, the touch is consumed, so these views get no click events.
        mBinding.tvDegrees5.setOnTouchListener((v, event) -> touchEcent(event, mBinding.tvDegrees5));
        mBinding.tvDegrees10.setOnTouchListener((v, event) -> touchEcent(event, mBinding.tvDegrees10));
        mBinding.tvDegrees15.setOnTouchListener((v, event) -> touchEcent(event, mBinding.tvDegrees15));
        mBinding.tvDegrees20.setOnTouchListener((v, event) -> touchEcent(event, mBinding.tvDegrees20));
        mBinding.tvDegrees30.setOnTouchListener((v, event) -> touchEcent(event, mBinding.tvDegrees30));
        mBinding.tvDegreesAll.setOnTouchListener((v, event) -> touchEcent(event, mBinding.tvDegreesAll));

    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  //返回
                pop();
                break;
            case R.id.iv_msg: //消息中心
                start(new MessageFragment());
                break;
            case R.id.tv_commit: //开始充电
                // A price string of exactly "0" skips payment and asks the pile to start directly;
                // any other string, such as "0.00", goes through the pay dialog.
                if (pileBean.getChargeAmtString().equals("0")) {
                    startCharge();
                } else
                    startPay();
                break;
            case R.id.tv_service: //客服
                startHelpH5Activity("https://support.qq.com/product/135451", "帮助");
                break;
        }
    }

    private void startCharge() {
        // Turns the selected tab back into its index. At most one tab is selected (see
        // selectDegrees). If none is selected, the previous value stays unless selectDegrees
        // already reset it to -1.
        if (mBinding.tvDegrees5.isSelected()) {
            mSelectedPostion = 0;
        }
        if (mBinding.tvDegrees10.isSelected()) {
            mSelectedPostion = 1;
        }
        if (mBinding.tvDegrees15.isSelected()) {
            mSelectedPostion = 2;
        }
        if (mBinding.tvDegrees20.isSelected()) {
            mSelectedPostion = 3;
        }
        if (mBinding.tvDegrees30.isSelected()) {
            mSelectedPostion = 4;
        }
        if (mBinding.tvDegreesAll.isSelected()) {
            mSelectedPostion = 5;
        }

        // Without a status (an empty status list) the attempt ends silently, as in startPay.
        if (pileBean == null || statusListBean == null) return;
        // Status code checks run before the selection check, so a faulted or unplugged pile is
        // reported even when no amount is chosen.
        if (statusListBean.getPileStatusDetailCode().equals("15")) {
            showChargeErrorDialog("充电桩故障，请检查急停按钮或更换充电桩使用", 5000);
            return;
        }
        if (statusListBean.getPileStatusDetailCode().equals("14")){

            showChargeErrorDialog("充电枪未连接，请插枪后重试", 5000);
            return;
        }
        if (mSelectedPostion == -1) {
            ToastUtil.showToast("请选择充电度数");
            return;
        }
        JsonObject objHome = new JsonObject();
        objHome.addProperty("pileCode", pileBean.getPileCode());
        // Port is normalised from isFirstChecked, unlike gunPort, which is sent raw in requestPay.
        objHome.addProperty("port", getChargePort());
        // Null when no amount was stored, because setDegreesText returns before storing for a "0"
        // price; getChargeMode then sends "1" instead of "3".
        objHome.addProperty("chargeValue", getChargeValue());
        objHome.addProperty("pileType", "02");
        objHome.addProperty("payMode", getPayMode());
        objHome.addProperty("chargeMode", getChargeMode());
        objHome.addProperty("source", "02");
        objHome.addProperty("loginType", "02");
        objHome.addProperty("versionFlag", "4");
        // Opened before the request. This also lets the timer fire queryPay two seconds in, so
        // either this response or the query result can close the dialog and move on.
        showTimeCutDown(true);
        RxWrapper.startCharge(objHome)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mBinding.tvCommit.setEnabled(false))
                .doFinally(() -> mBinding.tvCommit.setEnabled(true))
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // The commit button is disabled while the request is in flight and re-enabled
                    // in doFinally, whatever the outcome.
                    dismissTimeCut();
                    if (bean.isFlag()) {
                        // Replaces this fragment with the charging screen, so back navigation does
                        // not return here.
                        startWithPop(new PublicChargingFragment());

                    } else {
                        // A zero delay makes showChargeErrorDialog use its 1500 ms default; an
                        // empty remark shows the generic failure text.
                        showChargeErrorDialog(bean.getRemark(), 0);
                        return;
                    }
                }, this::showError);

    }

    private void startPay() {
        if (mBinding.tvDegrees5.isSelected()) {
            mSelectedPostion = 0;
        }
        if (mBinding.tvDegrees10.isSelected()) {
            mSelectedPostion = 1;
        }
        if (mBinding.tvDegrees15.isSelected()) {
            mSelectedPostion = 2;
        }
        if (mBinding.tvDegrees20.isSelected()) {
            mSelectedPostion = 3;
        }
        if (mBinding.tvDegrees30.isSelected()) {
            mSelectedPostion = 4;
        }
        if (mBinding.tvDegreesAll.isSelected()) {
            mSelectedPostion = 5;
        }
        // Unlike startCharge, this checks the selection before the port status.
        if (pileBean == null) return;
        if (mSelectedPostion == -1) {
            ToastUtil.showToast("请选择充电金额");
            return;
        }
        // With no status, or no status code, the attempt ends silently.
        if (statusListBean == null || TextUtils.isEmpty(statusListBean.getPileStatusDetailCode())) {
            return;
        }
        // Each blocking status shows its message for five seconds and pops this fragment. Any
        // other code, including idle ones, falls through to the pay dialog.
        switch (statusListBean.getPileStatusDetailCode()) {
            case "11"://充电中
                showChargeErrorDialog("充电桩正在充电中，请检查充电桩或更换充电桩使用", 5000);
                pop();
                return;
            case "14"://充电枪未连接
                showChargeErrorDialog("充电枪未连接，请插枪后重试", 5000);
                pop();
                return;
            case "15"://充电桩故障
                showChargeErrorDialog("充电桩故障，请检查急停按钮或更换充电桩使用", 5000);
                pop();
                return;
            case "19"://预约中
                showChargeErrorDialog("车辆是否处于充电预约中或尝试重新插拔枪", 5000);
                pop();
                return;
            case "22"://离线
                showChargeErrorDialog("充电桩离线，请更换其他充电桩", 5000);
                pop();
                return;
            case "23"://急停中
                showChargeErrorDialog("充电桩处于急停中，请检查急停按钮\n解除急停方法：旋转急停按钮", 5000);
                pop();
                return;
        }

        payWayDialog();
    }

    private void requestPay() {
        String mode;
        //是否选中钱包余额支付
        boolean walletChecked = mPayBinding.cbBalancePurse.isChecked();
        //是否选中卡余额支付
        boolean cardChecked = mPayBinding.cbBalanceOccasion.isChecked();

        // Card balance gives "06", otherwise "04". A checked wallet overrides both with "05"
        // below; onCheckedChanged keeps wallet and card from being checked together.
        if (cardChecked) {
            mode = "06";   //卡余额
        } else
            mode = "04";//正常充电

        String mCost = "0";  //选择钱包时钱包抵扣金额
        if (walletChecked) { //判断是否选中钱包，如果选中
            // Wallet deduction changes mDegrees, which getChargeValue then sends as the amount
            // still to pay. Example: 50 selected with 20 in the wallet gives deductionFee "20.0"
            // and inExpAmount 30.0. With 80 in the wallet it gives deductionFee "50.0" and
            // inExpAmount 0.0. Every failure path restores mDegrees from mSelectPrice.
            if (pileBean.getWalletBalanceDouble() >= mDegrees) {
                mCost = mDegrees.toString();
                mDegrees = 0.00;
            } else  {
                mCost = pileBean.getWalletBalanceDouble().toString();  //判断好了赋值
                mDegrees =  mDegrees - pileBean.getWalletBalanceDouble();
            }
            mode = "05";
        }

        JsonObject objHome = new JsonObject();
        objHome.addProperty("inExpAmount", getChargeValue());  //充电金额
        // Any choice other than the Alipay radio button is sent as "03".
        objHome.addProperty("transactionChannel", mPayBinding.radioGroup.getCheckedRadioButtonId() == R.id.rb_ali_pay ? "01" : "03"); //01支付宝，03微信
        objHome.addProperty("gunPort", gunPort);  //充电枪口
        objHome.addProperty("pileCode", pileBean.getPileCode());//桩基编号
        objHome.addProperty("deductionWay", mode);//抵扣方式
        objHome.addProperty("deductionFee", mCost);//抵扣金额
        showLoading();

        RxWrapper.requestPay(objHome)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mBinding.tvCommit.setEnabled(false))
                .doFinally(() -> mBinding.tvCommit.setEnabled(true))
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // The tab index is saved only once the pay request succeeds, so
                    // setDefaultCheck restores the last amount that was actually paid for.
                    SPUtils.getInstance().put("last_check", mSelectedPostion);
                    if (bean.isJumpToWx()) {//需要第三方支付
                        // An empty order_str goes to WeChat pay and a non-empty one to Alipay.
                        // Only the Alipay path, on a "9000" result, and the WeChat success
                        // broadcast open the countdown afterwards.
                        if (TextUtils.isEmpty(bean.order_str)) {
                            WXPayUtil.startWxPay(bean, getActivity());
                        } else {
                            askAliPayRequest(bean.order_str);
                        }
                    } else { //钱包抵扣金额，走余额充电

                        // Nothing is left for a third party to collect, so the charge wait starts
                        // at once.
                        showTimeCutDown(true);
                    }
                }, e -> { mDegrees = mSelectPrice; showError(e); });
    }


    /**
     * Amount passed to setDegreesText (20 to 200). requestPay reduces it by the wallet deduction,
     * so it can differ from the chosen amount until it is restored.
     */
    private Double mDegrees = null;
    /**
     * Unreduced copy of the chosen amount, used to restore mDegrees after a failed or cancelled
     * payment.
     */
    private Double mSelectPrice = null;

    /**
     * The dialog cannot be cancelled or closed by touching outside, so only dismissTimeCut closes
     * it.
     */
    private void showChargingDialog() {

        if (commonDialog == null) {
            commonDialog = new CommonDialog(_mActivity, R.layout.dialog_charge_launching);
            commonDialog.setCancelable(false);
            commonDialog.setmIsDismissTouchOut(false);
        }
        commonDialog.show();
        // Views are looked up only after show(), because the dialog's content exists only then.
        // They are cached for the timer and handler.
        if (top_text == null) {
            top_text = commonDialog.findViewById(R.id.tvStatus);
            time_cut_down = commonDialog.findViewById(R.id.tv_time);
        }

    }

    /**
     * A new dialog is built on every call and cancels itself after delayedTime, or after 1500 ms
     * when delayedTime is 0.
     */
    private void showChargeErrorDialog(String errorText, long delayedTime) {
        CommonDialog dialog = new CommonDialog(_mActivity, R.layout.dialog_charge_error);
        dialog.setCancelable(false);
        dialog.setmIsDismissTouchOut(false);
        dialog.show();
        TextView error_msg = dialog.findViewById(R.id.error_msg);
        error_msg.setText(TextUtils.isEmpty(errorText) ? "充电失败" : errorText);
        error_msg.postDelayed(() -> dialog.cancel(), delayedTime == 0 ? 1500 : delayedTime);
    }

    /**
     * 关闭倒计时dialog
     */
    private void dismissTimeCut() {
        // Does nothing when the dialog is not showing. Resetting cutTime to 0 means the next
        // countdown reaches the two-second query trigger again.
        if (commonDialog != null && commonDialog.isShowing()) {
            showTimeCut = false;
            cutTime = 0;
            commonDialog.dismiss();
            setShowLoading(false);
        }
    }
    /**
     * true表示启动充电，false表示结束充电
     */
    private boolean startOrEnd;

    /**
     * startOrEnd only picks the status text here; every call in this class passes true.
     */
    private void showTimeCutDown(boolean startOrEnd) {
        dismissLoading();
        this.startOrEnd = startOrEnd;
        showTimeCut = true;
        showChargingDialog();
        setShowLoading(true);
        if (top_text != null) {
            if (!startOrEnd) {
                top_text.setText("结束充电中……");
            } else
                top_text.setText("启动充电中……");
        }
        // Clears the time shown from an earlier countdown until the first tick arrives.
        if (time_cut_down != null) time_cut_down.setText("00:00");
    }

    /**
     * 计时
     */
    private void excuTimeTask() {
        // Runs on the Timer's own thread: first tick after one second, then one per second. Views
        // are updated through handler, never directly.
        mTimer = new Timer();
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                second += 1;
                if (showTimeCut) cutTime += 1;
                // second counts 1 to 5 and then wraps to 0 on every sixth tick.
                if (second % 6 == 0) second = 0;
                if (showTimeCut) {
                    if (time_cut_down != null) {
                        // Example: cutTime 75 gives "01:15". queryPay later parses this text to
                        // decide when to give up.
                        time = String.format(Locale.US, "%02d:%02d", cutTime / 60, cutTime % 60);
                        handler.sendEmptyMessage(1);
                        // Fires once per countdown, because cutTime only passes 2 once before
                        // dismissTimeCut resets it. The shared jsonObject is filled here before
                        // queryPay sends it.
                        if (cutTime == 2){
                            jsonObject.addProperty("port",pileBean.getGunPort());
                            jsonObject.addProperty("pileCode",pileBean.getPileCode());
                            queryPay();
                        }

                    }
                }
            }
        };
        mTimer.schedule(mTimerTask, 1000, 1000);

    }

    /**
     * 取消定时器任务
     */
    private void cancelTimerTask() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private boolean touchEcent(MotionEvent event, TextView textView) {
        // Only the press selects, so one tap toggles a tab exactly once; move and up events are
        // consumed and ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            selectDegrees(textView);
            textView.requestFocus();
            hideSoftKeyboard(getContext(), textView);
        }

        return true;
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard(Context context, View view) {
        // A null view returns without touching the input method service.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Selects the touched tab when it was not selected and deselects every other tab, so at most
     * one tab stays selected. Touching the already selected tab clears it, but mDegrees keeps the
     * old amount.
     */
    private void selectDegrees(TextView view) {
        mBinding.tvDegrees5.setSelected(view == mBinding.tvDegrees5 && !mBinding.tvDegrees5.isSelected() ? setDegreesText(20.00) : false);
        mBinding.tvDegrees10.setSelected(view == mBinding.tvDegrees10 && !mBinding.tvDegrees10.isSelected() ? setDegreesText(30) : false);
        mBinding.tvDegrees15.setSelected(view == mBinding.tvDegrees15 && !mBinding.tvDegrees15.isSelected() ? setDegreesText(50) : false);
        mBinding.tvDegrees20.setSelected(view == mBinding.tvDegrees20 && !mBinding.tvDegrees20.isSelected() ? setDegreesText(100) : false);
        mBinding.tvDegrees30.setSelected(view == mBinding.tvDegrees30 && !mBinding.tvDegrees30.isSelected() ? setDegreesText(150) : false);
        mBinding.tvDegreesAll.setSelected(view == mBinding.tvDegreesAll && !mBinding.tvDegreesAll.isSelected() ? setDegreesText(200) : false);

        // The chain compares left to right: ((a==b)==c)==... With no tab selected it yields true
        // and resets the index to -1. With exactly one tab selected it yields false, for example a
        // true with the rest false gives false, true, false, true, false.
        if (mBinding.tvDegrees5.isSelected() == mBinding.tvDegrees10.isSelected() ==
                mBinding.tvDegrees15.isSelected() == mBinding.tvDegrees20.isSelected() == mBinding.tvDegrees30.isSelected()
                == mBinding.tvDegreesAll.isSelected()) {
            mSelectedPostion = -1;
        }
    }

    /**
     * Always returns true, so the caller in selectDegrees can use the call as the new selected
     * state. For a "0" price it stores nothing and leaves the text unchanged.
     */
    private Boolean setDegreesText(double degrees) {
        if (pileBean.getChargeAmtString().equals("0")) return true;
        mDegrees = degrees;
        mSelectPrice = degrees;
        mBinding.tvMode.setText(new SpanUtils()
                .append("请选择充电金额")
                .append("（")
                .append(String.valueOf(mDegrees.intValue()))
                .append("元，")
                .append("预估充电")
                .append(String.valueOf((int) (mDegrees / Double.parseDouble(pileBean.getChargeAmt()))))
                .setFontSize(getResources().getDimensionPixelSize(R.dimen.sp22))
                .append("度")
                .append("）")
                .create());

        return true;
    }

    private String getPayMode() {
        return "02";
    }

    /**
     * "1" when no amount was ever stored, "3" once one was; the value of the amount does not
     * matter.
     */
    private String getChargeMode() {
        if (mDegrees == null) return "1";
        return "3";
    }

    private Double getChargeValue() {
        return mDegrees;
    }

    private String getChargePort() {
        return isFirstChecked ? "1" : "2";
    }


    /**
     * 定时刷新桩详情
     */
    private void refreshPile() {
        // Pile detail is polled every 5 seconds after a 5-second delay. Each result replaces
        // pileBean and re-runs setView, which refreshes the port status and commit button. A
        // failed refresh only shows its message and leaves a running countdown alone. The outer
        // subscription is disposed in onDestroy.
        mDisposable = Observable.interval(5, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    RxWrapper.getPileDetail(pileBean.getPileCode())
                            .to(RxLife.toMain(this))
                            .subscribe(pileBean -> {
                                dismissLoading();
                                // The lambda parameter shadows the field, so this.pileBean is the
                                // field being replaced. A null result keeps the current pile and
                                // view.
                                if (pileBean != null) {
                                    this.pileBean = pileBean;
                                    setView();
                                }
                            }, this::showErrorMsg);
                });
    }

    @Override
    protected void destoryBinding() {
        mBinding = null;
        cancelTimerTask();
        if (localBroadcastManager != null && myBroadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(myBroadcastReceiver);
        }
    }

    private void payWayDialog() {
        // A new binding is inflated each time the dialog opens, and requestPay reads the
        // checkboxes and radio group from this latest one.
        mPayBinding = DialogPayBinding.inflate(LayoutInflater.from(getContext()));

        CommonDialog dialog = new CommonDialog(_mActivity, R.layout.dialog_pay, new int[0], 0, false, true, Gravity.BOTTOM);
        dialog.show();
        // Content is replaced after show() with this binding's root, and the window is widened to
        // the full screen width, making a bottom sheet.
        dialog.setContentView(mPayBinding.getRoot());
        WindowManager.LayoutParams attributesParamsTx = dialog.getWindow().getAttributes();
        attributesParamsTx.width = ScreenUtils.getScreenWidth();
        dialog.getWindow().setAttributes(attributesParamsTx);
        Utils.INSTANCE.setViewShape(mPayBinding.dialogLayout, ConvertUtils.dp2px(30), getResources().getColor(R.color.white));
        Utils.INSTANCE.setViewShape(mPayBinding.payWayLayoutWallet, ConvertUtils.dp2px(13), getResources().getColor(R.color.white_f4));
        Utils.INSTANCE.setViewShape(mPayBinding.payWayLayout, ConvertUtils.dp2px(13), getResources().getColor(R.color.white_f4));
        Utils.INSTANCE.setViewShape(mPayBinding.radioGroup, ConvertUtils.dp2px(13), getResources().getColor(R.color.white_f4));
        Utils.INSTANCE.setViewShape(mPayBinding.tvBtn, ConvertUtils.dp2px(22), getResources().getColor(R.color.circle_theme));
        Utils.INSTANCE.addTouchAlphaEffect(mPayBinding.tvBtn);

        mPayBinding.cbBalancePurse.setOnCheckedChangeListener(this);
        mPayBinding.cbBalanceOccasion.setOnCheckedChangeListener(this);
        // When Alipay is marked "N" only WeChat remains. Otherwise the last successful method is
        // preselected ("wx" means WeChat, anything else Alipay), and the Alipay hint is hidden
        // after one Alipay success.
        if (pileBean.getIsZfbPay().equals("N")){
            mPayBinding.rbAliPay.setVisibility(View.GONE);
            mPayBinding.tvPayDesc.setVisibility(View.GONE);
            mPayBinding.radioGroup.check(R.id.rb_wx_pay);
        }else {
            mPayBinding.rbAliPay.setVisibility(View.VISIBLE);
            mPayBinding.tvPayDesc.setVisibility(SPUtils.getInstance().getBoolean("is_ali_pay", false) ? View.GONE : View.VISIBLE);
            mPayBinding.radioGroup.check(SPUtils.getInstance().getString("last_pay").equals("wx") ? R.id.rb_wx_pay : R.id.rb_ali_pay);
        }



        mPayBinding.tvBtn.setOnClickListener(v -> {
            // The dialog closes before requestPay reads its checkboxes; the binding stays
            // readable.
            dialog.dismiss();
            requestPay();
        });
        if (pileBean.getWalletBalanceDouble() <= 0) { //（钱包余额  小于或者等于0的值的 话，钱包相关的东西设置隐藏）
            mPayBinding.payWayLayoutWallet.setVisibility(View.GONE);
            isWallet = false;
        } else {  //否则设置显示
            mPayBinding.payWayLayoutWallet.setVisibility(View.VISIBLE);
            mPayBinding.tvBalancePurseNum.setText(pileBean.getWalletBalance() + "元");
            SpanUtils.with(mPayBinding.tvBalancePurseNum)
                    .append("余额 ")
                    .append(pileBean.getWalletBalance())
                    .setForegroundColor(Color.parseColor("#A1FF5A5A"))
                    .append(" 元")
                    .create();

            SpanUtils.with(mPayBinding.tvDesc)
                    .append("预充金额 ")
                    .append(pileBean.getWalletBalanceDouble() >= mDegrees ? "0" : (mDegrees - pileBean.getWalletBalanceDouble()) + "")
                    .setForegroundColor(Color.parseColor("#04B6B6"))
                    .append(" 元")
                    .append("(充值" + mDegrees + "元" + "-钱包余额 ")
                    .append(pileBean.getWalletBalanceDouble() + "")
                    .setForegroundColor(Color.parseColor("#FF5A5A"))
                    .append(" 元)")
                    .create();

            isWallet = true;  //表示有钱包
        }

        // Checks are applied in this order, so when both balances exist the card ends up checked
        // and, through onCheckedChanged, the wallet unchecked. The wallet is pre-checked only when
        // there is no card balance.
        if (pileBean.getCardElectricBalanceDouble() <= 0) { //卡余额 小于或者等于0，设置支付方式卡隐藏
            mPayBinding.payWayLayout.setVisibility(View.GONE);
            if (isWallet) {
                mPayBinding.cbBalancePurse.setChecked(true);
            }
        } else { //否则显示卡信息
            mPayBinding.payWayLayout.setVisibility(View.VISIBLE);
            SpanUtils.with(mPayBinding.tvBalanceOccasionNum)
                    .append("余额 ")
                    .append(pileBean.getCardElectricBalance())
                    .setForegroundColor(Color.parseColor("#A1FF5A5A"))
                    .append(" 度")
                    .create();
            isCardElectric = true;  //表示有卡余额
            mPayBinding.cbBalanceOccasion.setChecked(true);

        }

    }

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Success remembers WeChat as the preferred method and opens the countdown whose query
            // confirms the charge.
            if ("wx_pay_success".equals(intent.getAction())) {
                SPUtils.getInstance().put("last_pay", "wx");
                showTimeCutDown(true);
            } else if ("wx_pay_failed".equals(intent.getAction())) {
                // Failure restores the amount reduced by the wallet deduction and re-enables the
                // button so the user can retry.
                mDegrees = mSelectPrice;
                mBinding.tvCommit.setEnabled(true);
                ToastUtil.showToast("支付失败，请重试");
            }
        }
    }

    /**
     * 发起支付宝支付并处理结果
     *
     * @param orderInfo 订单信息
     */
    private void askAliPayRequest(String orderInfo) {



        // payV2 blocks while the Alipay screen runs, so it is called inside flatMap with
        // subscribeOn a new thread. Callbacks therefore arrive off the main thread and switch back
        // through ThreadUtils.
        Observable.just(orderInfo)
                .flatMap(new Function<String, Observable<Map<String, String>>>() {
                    @Override
                    public Observable<Map<String, String>> apply(String s) throws Exception {
                        PayTask payTask = new PayTask(getActivity());
                        return Observable.just(payTask.payV2(s, true));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<String, String> payResult) {

                        String resultStatus = payResult.get("resultStatus");
                        // Only a resultStatus of "9000" takes the success path. Any other status
                        // restores the amount and shows "未支付".
                        if ("9000".equals(resultStatus)) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Marks that Alipay has succeeded once, which hides the Alipay
                                    // hint in later pay dialogs.
                                    SPUtils.getInstance().put("is_ali_pay",true);
                                    SPUtils.getInstance().put("last_pay", "ali");

                                    showTimeCutDown(true);


                                }
                            });

                        } else {
                            mDegrees = mSelectPrice;
                            onPayError("未支付");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDegrees = mSelectPrice;
                        // The button is re-enabled here because this chain does not re-enable it
                        // on its own.
                        ThreadUtils.runOnUiThread(() -> mBinding.tvCommit.setEnabled(true));
                        onPayError("支付失败，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts the toast to the UI thread, because the Alipay callbacks call this from a worker
     * thread.
     */
    private void onPayError(final String msg) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(msg);
            }
        });
    }


    /**
     * Query body shared with the timer task, which sets port and pileCode just before the first
     * queryPay call.
     */
    JsonObject jsonObject = new JsonObject();

    /**
     * Re-sends itself right after each negative answer while the shown countdown, read as digits,
     * is at most 100. Example: "00:59" is 59 and "01:00" is 100, so it keeps querying; "01:01" is
     * 101, so it stops and shows the remark.
     */
    private void queryPay() {

        RxWrapper.queryPay(jsonObject)
                .doOnSubscribe(disposable -> {
                })
                .doFinally(() -> {

                })
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    if (bean.isFlag()) {
                        dismissTimeCut();
                        // Like a successful startCharge response, this replaces this fragment with
                        // the charging screen.
                        startWithPop(new PublicChargingFragment());

                    } else {
                        if (time_cut_down != null&& time_cut_down.getText().length()>0 && (Integer.parseInt(time_cut_down.getText().toString().replace(":", ""))) > 100) {
                            dismissTimeCut();
                            showChargeErrorDialog(bean.getRemark(), 0);
                        } else {
                            queryPay();
                        }

                    }
                }, this::showError);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the five-second pile poll, which is not tied to the binding's lifecycle.
        mDisposable.dispose();
    }
}
