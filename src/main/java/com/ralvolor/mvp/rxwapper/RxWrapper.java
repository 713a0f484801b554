/*
 * Static factory methods that build each backend request with RxHttp and return an RxJava
 * Observable. No network traffic happens until a caller subscribes. Each method takes a path from
 * IUrl, chooses GET, JSON POST, form POST or form DELETE, and adds its fields. It then asks for
 * the body as a raw String, a parsed model, or a list of models. Several charging and payment
 * calls read the persisted is_new_server flag on every call to decide whether to use the alternate
 * base URL, while the record, token and pile-server calls always switch.
 */
package com.ralvolor.mvp.rxwapper;

import com.blankj.utilcode.util.SPUtils;
import com.example.zdj.wxapi.WxParam;
import com.google.gson.JsonObject;
import com.ralvolor.mvp.global.rxhttp.Url;
import com.ralvolor.mvp.model.BalanceBean;
import com.ralvolor.mvp.model.BannerBean;
import com.ralvolor.mvp.model.BillDetailModel;
import com.ralvolor.mvp.model.BillOrderBean;
import com.ralvolor.mvp.model.ChargeDetail;
import com.ralvolor.mvp.model.ChargeInfoBean;
import com.ralvolor.mvp.model.CheckOrderBean;
import com.ralvolor.mvp.model.CheckPhoneBean;
import com.ralvolor.mvp.model.CheckPileNew;
import com.ralvolor.mvp.model.CheckVersion;
import com.ralvolor.mvp.model.Company;
import com.ralvolor.mvp.model.CompanyTax;
import com.ralvolor.mvp.model.InstallProcessBean;
import com.ralvolor.mvp.model.InstallProcessNow;
import com.ralvolor.mvp.model.InvoicRecordBean;
import com.ralvolor.mvp.model.LatestVersionBean;
import com.ralvolor.mvp.model.LoginBean;
import com.ralvolor.mvp.model.MsgBean;
import com.ralvolor.mvp.model.OrderDetailBean;
import com.ralvolor.mvp.model.PileBean;
import com.ralvolor.mvp.model.PileEdit;
import com.ralvolor.mvp.model.PileServerModel;
import com.ralvolor.mvp.model.PlugAndPlay;
import com.ralvolor.mvp.model.PrivateBindPile;
import com.ralvolor.mvp.model.PrivateCheckPile;
import com.ralvolor.mvp.model.PrivatePileBean;
import com.ralvolor.mvp.model.PrivateRecordBean;
import com.ralvolor.mvp.model.PublicRecordBean;
import com.ralvolor.mvp.model.PublicStationBean;
import com.ralvolor.mvp.model.PublicStationDetail;
import com.ralvolor.mvp.model.RegisterBean;
import com.ralvolor.mvp.model.SaleBean;
import com.ralvolor.mvp.model.SendCodeBean;
import com.ralvolor.mvp.model.StartResultBean;
import com.ralvolor.mvp.model.TaxSuccess;
import com.ralvolor.mvp.model.UnbindResult;
import com.ralvolor.mvp.model.UserChargeInfoBean;
import com.ralvolor.mvp.model.WaitCode;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.List;

import rxhttp.RxHttp;
import rxhttp.RxHttpJsonParam;

/**
 * Holds no instance state; every member is static and is called without construction.
 */
public class RxWrapper {


    /**
     * 首页tag
     */
    public static Observable<String> getProjectsList(int pageNum) {

        // RxHttp formats the path with pageNum as a String.format argument, so 5 requests
        // article/listproject/5/json. asString hands back the raw body unparsed.
        return RxHttp.get(IUrl.NEW_PROJECTS, pageNum)
                .asString();
    }

    public static Observable<String> getNaviData() {

        // A relative path, so RxHttp prefixes the default base URL.
        return RxHttp.get(IUrl.NAVI)
                .asString();
    }


    /**
     * WxArticle
     */
    public static Observable<String> getWxarticleList() {

        // A full URL with scheme and host, so no base URL is prepended and the request leaves the
        // app's backend.
        return RxHttp.get("https://wanandroid.com/wxarticle/chapters/json")
                .asString();
    }

    //检查手机号
    public static Observable<CheckPhoneBean> checkPhone(String userPhone) {
        // postJson sends the added fields as one JSON object body, here only userPhone, and the
        // reply is parsed into CheckPhoneBean.
        return RxHttp.postJson(IUrl.check_phone)
                .add("userPhone", userPhone)
                .asResponse(CheckPhoneBean.class);
    }

    //发送验证码
    public static Observable<SendCodeBean> getSendCode(String userPhone) {
        return RxHttp.postJson(IUrl.SEND_CODE)
                .add("userPhone", userPhone)
                .asResponse(SendCodeBean.class);
    }

    public static Observable<SendCodeBean> getImage(String mobile) {
        // Sends the phone number under key mobile, not userPhone as the other account calls do.
        // ImageVerification below sends the same mobile together with the code the user entered.
        return RxHttp.postJson(IUrl.GET_IMAGE)
                .add("mobile", mobile)
                .asResponse(SendCodeBean.class);
    }

    public static Observable<SendCodeBean> ImageVerification(String mobile, String verificationCode) {
        return RxHttp.postJson(IUrl.IMAGE_VERIFICATION)
                .add("mobile", mobile)
                .add("verificationCode", verificationCode)
                .asResponse(SendCodeBean.class);
    }

    //注册
    public static Observable<RegisterBean> register(String userPhone, String password, String validCode) {
        return RxHttp.postJson(IUrl.REGISTER)
                .add("userPhone", userPhone)
                .add("password", password)
                .add("validCode", validCode)
                .asResponse(RegisterBean.class);
    }

    public static Observable<LoginBean> login(String userPhone, String password, String deviceNo) {
        // loginType is fixed to "02" for every login made here. The password goes under key
        // userPassword, although the parameter is named password.
        return RxHttp.postJson(IUrl.LOGIN)
                .add("userPhone", userPhone)
                .add("userPassword", password)
                .add("loginType", "02")
                .add("deviceNo", deviceNo)
                .asResponse(LoginBean.class);
    }

    public static Observable<RegisterBean> forgetPwd(String userPhone, String newPassword, String validCode) {
        // Uses RegisterBean as the reply model, the same as register.
        return RxHttp.postJson(IUrl.FORGET)
                .add("userPhone", userPhone)
                .add("newPassword", newPassword)
                .add("validCode", validCode)
                .asResponse(RegisterBean.class);
    }

    public static Observable<List<BannerBean>> findBanner() {
        // All three banner queries hit FIND_BANNER with bannerStatus ON, and only bannerType
        // differs: "03" here, "01" for getHomeMessage and "02" for getAdvertasment.
        return RxHttp.postJson(IUrl.FIND_BANNER)
                .add("bannerType", "03")
                .add("bannerStatus", "ON")
                .asResponseList(BannerBean.class);
    }

    //首页消息
    public static Observable<List<BannerBean>> getHomeMessage() {
        return RxHttp.postJson(IUrl.FIND_BANNER)
                .add("bannerType", "01")
                .add("bannerStatus", "ON")
                .asResponseList(BannerBean.class);
    }

    //广告
    public static Observable<List<BannerBean>> getAdvertasment() {
        return RxHttp.postJson(IUrl.FIND_BANNER)
                .add("bannerType", "02")
                .add("bannerStatus", "ON")
                .asResponseList(BannerBean.class);
    }

    //公共桩列表
    public static Observable<List<PublicStationBean>> getStationList(JsonObject jsonObject) {
        // addAll copies every member of the caller's JsonObject into the body, so the request
        // fields are exactly what the caller built.
        return RxHttp.postJson(IUrl.STATION_LIST)
                .addAll(jsonObject)
                .asResponseList(PublicStationBean.class);
    }

    //站点详情
    public static Observable<PublicStationDetail> getStationDetail(JsonObject jsonObject) {
        return RxHttp.postJson(IUrl.STATION_DETAIL)
                .addAll(jsonObject)
                .asResponse(PublicStationDetail.class);
    }

    //桩详情
    public static Observable<PileBean> getPileDetail(String pileCode) {
        // The param is built first so that its domain can be changed before fields are added.
        RxHttpJsonParam rxHttpJsonParam = RxHttp.postJson(IUrl.PILE_DETAIL);
        // SPUtils.getBoolean returns false for a key never stored, so the default base URL is used
        // until true is written under is_new_server. The flag is read on each call, so a change
        // applies to the next request.
        if (SPUtils.getInstance().getBoolean("is_new_server")) {
            // Points this relative path at the baseUrl_new domain. The IfAbsent form leaves a path
            // that already carries a host unchanged.
            rxHttpJsonParam.setDomainTobaseUrl_newIfAbsent();
        }
        return rxHttpJsonParam.add("pileCode", pileCode)
                .asResponse(PileBean.class);
    }

    //启动充电
    public static Observable<StartResultBean> startCharge(JsonObject jsonObject) {
        // Applies the same flag-gated domain switch as getPileDetail. The body comes entirely from
        // the caller's JsonObject.
        RxHttpJsonParam rxHttpJsonParam = RxHttp.postJson(IUrl.START_CHARGE);
        if (SPUtils.getInstance().getBoolean("is_new_server")) {
            rxHttpJsonParam.setDomainTobaseUrl_newIfAbsent();
        }
        return rxHttpJsonParam.addAll(jsonObject)
                .asResponse(StartResultBean.class);
    }

    //生成微信支付
    public static Observable<WxParam> requestPay(JsonObject jsonObject) {
        // Uses the flag-gated domain switch, and the reply is parsed into WxParam.
        RxHttpJsonParam rxHttpJsonParam = RxHttp.postJson(IUrl.PAY_PLEASE);
        if (SPUtils.getInstance().getBoolean("is_new_server")) {
            rxHttpJsonParam.setDomainTobaseUrl_newIfAbsent();
        }
        return rxHttpJsonParam.addAll(jsonObject)
                .asResponse(WxParam.class);
    }

    public static Observable<OrderDetailBean> getCurrentOrder(String orderNo) {
        RxHttpJsonParam rxHttpJsonParam = RxHttp.postJson(IUrl.CURRENT_ORDER);
        if (SPUtils.getInstance().getBoolean("is_new_server")) {
            rxHttpJsonParam.setDomainTobaseUrl_newIfAbsent();
        }
        // pileType "02" marks the public-pile lookup. getPrivatePileDetail queries the same path
        // with "01", sending pileCode instead of orderNo.
        return rxHttpJsonParam.add("pileType", "02")
                .add("orderNo", orderNo)
                .asResponse(OrderDetailBean.class);
    }

    public static Observable<CheckOrderBean> checkOrder() {
        // Never checks is_new_server, so this request always goes to the default base URL.
        return RxHttp.postJson(IUrl.CHECK_ORDER)
                .add("pileType", "02")
                .asResponse(CheckOrderBean.class);
    }

    //停止公共桩充电
    public static Observable<OrderDetailBean> stopCharge(JsonObject jsonObject) {
        // The domain follows is_new_server, and the reply is read as OrderDetailBean.
        RxHttpJsonParam rxHttpJsonParam = RxHttp.postJson(IUrl.STOP_CHARGE);
        if (SPUtils.getInstance().getBoolean("is_new_server")) {
            rxHttpJsonParam.setDomainTobaseUrl_newIfAbsent();
        }
        return rxHttpJsonParam.addAll(jsonObject)
                .asResponse(OrderDetailBean.class);
    }

    public static Observable<StartResultBean> stopPrivateCharge(JsonObject jsonObject) {
        // Uses the same STOP_CHARGE path as stopCharge but skips the domain check, so it always
        // reaches the default base URL, and the reply is read as StartResultBean instead.
        return RxHttp.postJson(IUrl.STOP_CHARGE)
                .addAll(jsonObject)
                .asResponse(StartResultBean.class);
    }

    //公共桩详情
    public static Observable<OrderDetailBean> getOrderDetail(String orderNo) {
        return RxHttp.postJson(IUrl.ORDER_DETAIL)
                .add("orderNo", orderNo)
                .asResponse(OrderDetailBean.class);
    }

    //营销数据
    public static Observable<List<SaleBean>> getSale(String orderNo) {
        return RxHttp.postJson(IUrl.SALE)
                .add("orderNo", orderNo)
                .asResponseList(SaleBean.class);
    }

    //等待付款
    public static Observable<WxParam> payOrder(JsonObject jsonObject) {
        // Returns WxParam like requestPay, but without the domain check.
        return RxHttp.postJson(IUrl.PAY_ORDER)
                .addAll(jsonObject)
                .asResponse(WxParam.class);
    }

    //轮询
    public static Observable<StartResultBean> queryPay(JsonObject jsonObject) {
        // The domain is chosen by is_new_server as in requestPay. While the flag is unchanged,
        // each poll reaches the same host that created the payment.
        RxHttpJsonParam rxHttpJsonParam = RxHttp.postJson(IUrl.QUERY_PAY);
        if (SPUtils.getInstance().getBoolean("is_new_server")) {
            rxHttpJsonParam.setDomainTobaseUrl_newIfAbsent();
        }
        return rxHttpJsonParam.addAll(jsonObject)
                .asResponse(StartResultBean.class);
    }

    //公共充电记录
    public static Observable<List<PublicRecordBean.PublicRecord>> getChargeRecord(String month, String type, String imei, int pageNo) {
        RxHttpJsonParam rxHttpJsonParam = RxHttp.postJson(IUrl.PILE_ORDER_PAGE);
        // An unconditional switch: records always come from baseUrl_new, whatever is_new_server
        // holds.
        rxHttpJsonParam.setDomainTobaseUrl_newIfAbsent();
        // pageNum is an int here but a String in getPrivateChargeRecord. pageSize is fixed to the
        // string "10" in both.
        return rxHttpJsonParam.add("chargeMonth", month)
                .add("pileType", type)
                .add("pileCode", imei)
                .add("pageNum", pageNo)
                .add("pageSize", "10")
                .asResponseList(PublicRecordBean.PublicRecord.class);
    }

    /**
     * Same endpoint, fields and unconditional domain switch as getChargeRecord. Only the
     * page-number type and the element model PrivateRecordBean differ.
     */
    public static Observable<List<PrivateRecordBean>> getPrivateChargeRecord(String month, String type, String imei, String pageNo) {
        RxHttpJsonParam rxHttpJsonParam = RxHttp.postJson(IUrl.PILE_ORDER_PAGE);
        rxHttpJsonParam.setDomainTobaseUrl_newIfAbsent();
        return rxHttpJsonParam.add("chargeMonth", month)
                .add("pileType", type)
                .add("pileCode", imei)
                .add("pageNum", pageNo)
                .add("pageSize", "10")
                .asResponseList(PrivateRecordBean.class);
    }

    //私桩列表
    public static Observable<PrivatePileBean> getPrivateList(int pageNo) {
        // Uses key pageNo rather than pageNum, and an integer pageSize of 10, unlike the record
        // queries.
        return RxHttp.postJson(IUrl.PRIVATE_LIST)
                .add("pageNo", pageNo)
                .add("pageSize", 10)
                .asResponse(PrivatePileBean.class);
    }

    //查询默认私桩
    public static Observable<PrivatePileBean.ContentBean> getPersonPile() {
        // Adds no fields. The reply is parsed into the nested ContentBean type rather than a full
        // PrivatePileBean.
        return RxHttp.postJson(IUrl.PERSON_PILE)
                .asResponse(PrivatePileBean.ContentBean.class);
    }

    //绑定桩时检查桩码
    public static Observable<PrivateCheckPile> checkPile(String code) {
        // checkPile and checkPileBlue send the same single pileCode field and parse into the same
        // PrivateCheckPile; only the path differs.
        return RxHttp.postJson(IUrl.check_pile)
                .add("pileCode", code)
                .asResponse(PrivateCheckPile.class);
    }

    public static Observable<PrivateCheckPile> checkPileBlue(String code) {
        return RxHttp.postJson(IUrl.checkPileBlue)
                .add("pileCode", code)
                .asResponse(PrivateCheckPile.class);
    }

    //apk绑定桩
    public static Observable<PrivateBindPile> bindPile(String code, String pileName, String connectWay, String connectWayName, String pileMacId, String imei) {
        // Posts to private_bind_pilenew rather than private_bind_pile, and the pile code goes
        // under key code instead of pileCode.
        return RxHttp.postJson(IUrl.private_bind_pilenew)
                .add("code", code)
                .add("pileName", pileName)
                .add("connectWay", connectWay)
                .add("connectWayName", connectWayName)
                .add("pileMacId", pileMacId)
                .add("imei",imei)
                .asResponse(PrivateBindPile.class);
    }

    //私桩充电详情
    public static Observable<ChargeDetail> getPrivatePileDetail(String pileCode) {
        // Queries CURRENT_ORDER with pileType "01" and without the domain check.
        return RxHttp.postJson(IUrl.CURRENT_ORDER)
                .add("pileCode", pileCode)
                .add("pileType", "01")
                .asResponse(ChargeDetail.class);
    }

    public static Observable<Object> bindNow(String code) {
        // No dedicated model: the reply data is parsed as a generic Object.
        return RxHttp.postJson(IUrl.private_bind_now)
                .add("pileCode", code)
                .asResponse(Object.class);
    }

    //公私桩充电记录详情
    public static Observable<ChargeInfoBean> getRecordInfo(String month, String type, String imei, String pageSize) {
        RxHttpJsonParam rxHttpJsonParam = RxHttp.postJson(IUrl.RECORD_INFO);
        // Always uses baseUrl_new, like the record list queries, but here the caller supplies
        // pageSize.
        rxHttpJsonParam.setDomainTobaseUrl_newIfAbsent();
        return rxHttpJsonParam.add("chargeMonth", month)
                .add("pileType", type)
                .add("pileCode", imei)
                .add("pageSize", pageSize)
                .asResponse(ChargeInfoBean.class);
    }

    //获取用户信息
    public static Observable<UserChargeInfoBean> getCustInfo() {
        // Adds no fields. The reply type UserChargeInfoBean is also returned by editPileName and
        // editCustInfo.
        return RxHttp.postJson(IUrl.USER_INFO)
                .asResponse(UserChargeInfoBean.class);
    }

    //桩名称修改
    public static Observable<UserChargeInfoBean> editPileName(String pileCode, String pileName) {
        return RxHttp.postJson(IUrl.private_pile_edit_name)
                .add("pileCode", pileCode)
                .add("pileName", pileName)
                .asResponse(UserChargeInfoBean.class);
    }

    //解绑桩
    public static Observable<UnbindResult> unBindPile(String pileCode, String pileName) {
        // Sends pileName together with pileCode.
        return RxHttp.postJson(IUrl.private_pile_unBind)
                .add("pileCode", pileCode)
                .add("pileName", pileName)
                .asResponse(UnbindResult.class);
    }

    //修改个人信息
    public static Observable<UserChargeInfoBean> editCustInfo(String custName, String birthday, String custAddr, String sex, String custNo, String onlyPath) {
        // The only POST here that sends form fields instead of JSON. new File throws
        // NullPointerException when onlyPath is null, so a null path fails when this method is
        // called, not on subscribe.
        return RxHttp.postForm(IUrl.USER_INFO_EDIT)
                .add("custName", custName)
                .add("birthday", birthday)
                .add("sex", sex)
                .add("custNo", custNo)
                .add("file", new File(onlyPath))
                .add("custAddr", custAddr)
                .asResponse(UserChargeInfoBean.class);
    }

    //私桩预约结束充电
    public static Observable<PileEdit> pileEdit(JsonObject jsonObject) {
        return RxHttp.postJson(IUrl.private_pile_edit)
                .addAll(jsonObject)
                .asResponse(PileEdit.class);
    }

    public static Observable<List<InstallProcessNow>> getInstallProcessNow(String phone) {
        // A GET that carries only the header line held in Url.URL_ZHUFU; no fields are added.
        return RxHttp.get(IUrl.zhufu_install_list)
                .addHeader(Url.URL_ZHUFU)
                .asResponseList(InstallProcessNow.class);
    }

    public static Observable<InstallProcessNow> findOrder(String phone) {
        // Same shape as getInstallProcessNow, but the reply is parsed into a single
        // InstallProcessNow instead of a list.
        return RxHttp.get(IUrl.ZHUFU_FINDE_ORDER)
                .addHeader(Url.URL_ZHUFU)
                .asResponse(InstallProcessNow.class);
    }


    //查看施工进度
    public static Observable<List<InstallProcessBean>> getInstallProcessDetail(String orderid, String projectUid) {
            // The orderNo field is filled from projectUid, and the Url.URL_ZHUFU header line goes
            // with the request.
            return RxHttp.postJson(IUrl.ZHUFU_INSTALL_DETAIL)
                    .addHeader(Url.URL_ZHUFU)
                    .add("orderNo", projectUid)
                    .asResponseList(InstallProcessBean.class);
    }

    //修改密码
    public static Observable<String> modifyPassword(String newPassword, String oldPassword) {
        // The reply comes back as the raw body string rather than a parsed model, so the caller
        // interprets any status it contains.
        return RxHttp.postJson(IUrl.USER_PASSWORD_MODIFY)
                .add("newPassword", newPassword)
                .add("oldPassword", oldPassword)
                .asString();
    }

    //检查app版本
    public static Observable<CheckVersion> checkVersion() {
        // Requests page 0 with pageSize 1 for platform "01".
        return RxHttp.postJson(IUrl.CHECK_VERSION)
                .add("pageNum", 0)
                .add("pageSize", 1)
                .add("platform", "01")
                .asResponse(CheckVersion.class);
    }

    //余额兑换
    public static Observable<Object> balance(String userCustNo, String chargeValue) {
        // chargeValue travels as a string, so the caller formats the amount before passing it.
        return RxHttp.postJson(IUrl.BALANCE)
                .add("userCustNo", userCustNo)
                .add("chargeValue", chargeValue)
                .asResponse(Object.class);
    }

    public static Observable<BalanceBean> findBalance(String mobile) {
        // The mobile argument is sent under key custNo.
        return RxHttp.postJson(IUrl.FIND_BALANCE)
                .add("custNo", mobile)
                .asResponse(BalanceBean.class);
    }


    public static Observable<List<MsgBean.DataDTO>> getMsg(String pileCode) {
        // Sends one pileCode field, and the reply is a list of the nested MsgBean.DataDTO type.
        return RxHttp.postJson(IUrl.MSG)
                .add("pileCode", pileCode)
                .asResponseList(MsgBean.DataDTO.class);
    }

    public static Observable<CheckPileNew> checkPileCode(String code,String productDate,String materialNo,String imei) {

        // Sends the pile code, production date, material number and IMEI together in one lookup
        // body.
        return RxHttp.postJson(IUrl.CHECK_PILE)
                .add("code", code)
                .add("productDate", productDate)
                .add("materialNo", materialNo)
                .add("imei", imei)
                .asResponse(CheckPileNew.class);
    }


    public static Observable<PlugAndPlay> plugandplay(String pileCode, String code) {
        // The code argument is sent under key plugAndPlay.
        return RxHttp.postJson(IUrl.PLUGANDPLAY)
                .add("pileCode", pileCode)
                .add("plugAndPlay", code)
                .asResponse(PlugAndPlay.class);
    }

    public static Observable<WaitCode> waitCard(String pileCode) {
        // Sends a single pileCode field, and the reply is parsed into WaitCode.
        return RxHttp.postJson(IUrl.WAITCARD)
                .add("pileCode", pileCode)
                .asResponse(WaitCode.class);
    }

    public static Observable<Object> logout(String custSeqNo) {
        // The sequence number becomes the last path segment: "S1" yields DELETE api/v1/cust/S1,
        // with no form fields.
        return RxHttp.deleteForm(IUrl.logout+custSeqNo)
                .asResponse(Object.class);
    }

    public static Observable<LatestVersionBean> getLatestVersionInfo(String versionType) {
        // versionType is sent under key materialNo, with the header line held in
        // Url.URL_DEVICE_UPDATE.
        return RxHttp.postJson(IUrl.GET_LATESTVERSION_INFO)
                .addHeader(Url.URL_DEVICE_UPDATE)
                .add("materialNo", versionType)
                .asResponse(LatestVersionBean.class);
    }


    public static Observable<InvoicRecordBean> invoicRecordPage(String invoicingStatus,String pageNum,String pageSize) {
        // Every invoice call here adds the same fixed corpNo literal. pageNum and pageSize are
        // strings passed straight through from the caller.
        return RxHttp.postJson(IUrl.invoicRecordPage)
                .add("corpNo","CO1524100773815")

                .add("invoicingStatus",invoicingStatus)
                .add("pageNum",pageNum)
                .add("pageSize",pageSize)
                .asResponse(InvoicRecordBean.class);
    }
    /**
     * Looks up one invoice record by invoicingNo, parsed into BillDetailModel.
     */
    public static Observable<BillDetailModel> invoicRecordFindByNo(String invoicingNo) {
        return RxHttp.postJson(IUrl.invoicRecordFindByNo)
                .add("corpNo","CO1524100773815")
                .add("invoicingNo",invoicingNo)
                .asResponse(BillDetailModel.class);
    }
 //invoicedPileOrderList
    public static Observable<List<BillOrderBean>> invoicedPileOrderList(String invoicingNo) {
        // A GET, so corpNo and invoicingNo go into the query string rather than a JSON body.
        return RxHttp.get(IUrl.invoicedPileOrderList)
                .add("corpNo","CO1524100773815")
                .add("invoicingNo",invoicingNo)
                .asResponseList(BillOrderBean.class);
    }
    public static Observable<List<BillOrderBean>> uninvoicPileOrderList(String keyword) {
        // feeSort is fixed to desc, and keyword is passed through unchanged.
        return RxHttp.postJson(IUrl.uninvoicPileOrderList)
                .add("corpNo","CO1524100773815")
                .add("feeSort","desc")
                .add("keyword",keyword)
                .asResponseList(BillOrderBean.class);
    }
//addInvoice
    public static Observable<TaxSuccess> addInvoice(List<String> orderNoList,JsonObject jsonObject) {
        // corpNo and orderList are added first, and addAll then merges the caller's JsonObject
        // fields into the same body.
        return RxHttp.postJson(IUrl.addInvoice)
                .add("corpNo","CO1524100773815")
                .add("orderList",orderNoList)
                .addAll(jsonObject)
                .asResponse(TaxSuccess.class);
    }
    //findInvoiceCorp
    public static Observable<List<Company>> findInvoiceCorp(String keyword) {
        // Sends corpNo and keyword, and the reply is parsed as a list of Company.
        return RxHttp.postJson(IUrl.findInvoiceCorp)
                .add("corpNo","CO1524100773815")
                .add("keyword",keyword)
                .asResponseList(Company.class);
    }
    //findInvoiceTaxnumber
    public static Observable<CompanyTax> findInvoiceTaxnumber(String companyid) {
        // Sends corpNo and the company id, and the reply is parsed into CompanyTax.
        return RxHttp.postJson(IUrl.findInvoiceTaxnumber)
                .add("corpNo","CO1524100773815")
                .add("companyid",companyid)
                .asResponse(CompanyTax.class);
    }
    public static Observable<Object> syncToken(String userId, String loginType) {
        // The domain switch sits on the builder chain before the fields, so the request always
        // goes to baseUrl_new.
        return RxHttp.postJson(IUrl.SYNC_TOKEN)
                .setDomainTobaseUrl_newIfAbsent()
                .add("userId", userId)
                .add("loginType", loginType)
                .asResponse(Object.class);
    }
    public static Observable<PileServerModel> getPileServer(String imei) {
        // Always sent to baseUrl_new, like syncToken, with the IMEI as its only field.
        return RxHttp.postJson(IUrl.GET_PILE_SERVER)
                .setDomainTobaseUrl_newIfAbsent()
                .add("imei", imei)
                .asResponse(PileServerModel.class);
    }

    public static Observable<Object> setJumpCount(int configVal) {
        // configVal is an int, so it goes into the body as a JSON number, and the request uses the
        // default base URL.
        return RxHttp.postJson(IUrl.COUPON_JUMP_COUNT)
                .add("configVal", configVal)
                .asResponse(Object.class);
    }
}
