/*
 * Relative request paths for the app's backend, kept as constants that RxWrapper hands to RxHttp.
 * No path carries a host, so each request goes to the configured base URL, or to the alternate
 * domain that some calls switch to. Most paths sit under api/v1/app, and a few sit under api/v1,
 * api/d1 or the top level. Fields in an interface are implicitly public, static and final, so
 * entries written without those modifiers are shared constants too.
 */
package com.ralvolor.mvp.rxwapper;

public interface IUrl {


    public static final String NAVI = "navi/json";
    /**
     * RxHttp fills %d from the format argument passed to RxHttp.get, so getProjectsList(2)
     * requests article/listproject/2/json.
     */
    public static final String NEW_PROJECTS = "article/listproject/" + "%d" + "/json";
    public static final String REGISTER = "api/v1/app/cust/register";
    public static final String SEND_CODE = "api/v1/app/cust/sendCode";
    public static final String LOGIN = "api/login";
    public static final String FORGET = "api/v1/app/cust/resetpwd";
    public static final String FIND_BANNER = "api/v1/app/banner/findBannerList";
    public static final String GET_IMAGE = "api/v1/app/cust/getImageNew";
    public static final String IMAGE_VERIFICATION = "api/v1/app/cust/ImageVerificationNew";

    //公共桩列表
    public String STATION_LIST = "api/v1/app/station/list";
    //地图站点页面
    public static final String STATION_DETAIL = "api/v1/app/station/infoPre";
    public static final String PILE_DETAIL = "api/v1/app/pile/publicInfo";
    //扫码启动
    public static final String START_CHARGE = "api/v1/app/ota/chargeon";
    /**
     * Serves both the public and the private current-order query. RxWrapper tells them apart by
     * the pileType field: "02" in getCurrentOrder and "01" in getPrivatePileDetail.
     */
    public static final String CURRENT_ORDER = "api/v1/app/pileorder/currentOrder";
    public static final String ORDER_DETAIL = "api/v1/app/pileorder/info";
    public static final String SALE = "api/v1/app/pileorder/deductionWay";
    //等待付款
    public static final String PAY_ORDER = "api/v1/app/pileorder/payOrder";
    //公共桩停止充电
    public static final String STOP_CHARGE = "api/v1/app/ota/chargeoff";
    //微信支付
    public static final String PAY_PLEASE = "api/v1/app/chargeOnByMixedPay";
    public static final String QUERY_PAY = "api/v1/app/weChatPay/chargeResult";

    public static final String CHECK_ORDER = "api/v1/app/pileorder/checkOrder";
    //公共桩充值记录列表
    public static final String PILE_ORDER_PAGE = "api/v1/app/pileorder/page";
    //私桩充电列表
    public static final String PRIVATE_LIST = "api/v1/app/custpile/page";
    //默认桩详情
    public static final String PERSON_PILE = "api/v1/app/custpile/defaultPileInfo";
    //app首页滚动消息
    public static final String MSG = "api/v1/app/pageQueryMsg";
    /**
     * This path and the two below are requested with the header line held in Url.URL_ZHUFU.
     */
    public static final String ZHUFU_INSTALL_DETAIL = "api/v1/orderStep/findOrderStep";
    public static final String ZHUFU_FINDE_ORDER = "api/v1/orderStep/findphoneOrderStep";
    public static final String zhufu_install_list = "api/v1/order/findzdjorder";
    public static final String USER_INFO = "api/v1/app/cust/custInfo";
    public static final String USER_INFO_EDIT = "api/v1/app/cust/editUserApp";
    /**
     * Names the same endpoint as USER_INFO_EDIT but starts with a slash.
     */
    public static final String EDITUSER = "/api/v1/app/cust/editUserApp";
    public static final String RECORD_INFO = "api/v1/app/pileorder/recordInfo";
    public static final String private_pile_edit_name = "api/v1/app/custpile/editPileName";
    public static final String private_pile_edit = "api/v1/app/bookcharge/edit";
    public static final String private_pile_unBind = "api/v1/app/custpile/unBindPile";
    /**
     * Holds the same path as CURRENT_ORDER.
     */
    public static final String private_pile_detail = "api/v1/app/pileorder/currentOrder";
    public static final String private_bind_pile = "api/v1/app/custpile/bindPile";
    public static final String private_bind_pilenew = "api/v1/app/custpile/bindPileNew";
    public static final String checkPileBlue = "api/v1/app/custpile/checkPileBlue";
    public static final String private_bind_now = "api/v1/app/pile/bindNow";
    /**
     * Ends in a slash because logout appends the customer sequence number: "S1" gives
     * api/v1/cust/S1, sent as a DELETE.
     */
    public static final String logout = "api/v1/cust/";

    public static final String check_pile = "api/v1/app/custpile/bingCheckPile";
    public static final String check_phone = "api/v1/app/cust/checkPhone";
    //修改密码
    public static final String USER_PASSWORD_MODIFY = "api/v1/app/cust/modifypwd";
    public static final String CHECK_VERSION = "api/v1/app/appversion/findVersion";
    //余额兑换
    public static final String BALANCE = "api/v1/app/chargeCardList/exchangeMoneyToElectric";
    public static final String FIND_BALANCE = "api/v1/app/custWallet/findTBalance";
    //查询监测桩
    public static final String CHECK_PILE = "api/v1/app/pile/findPileNew";
    //即插即用
    public static final String PLUGANDPLAY = "api/v1/app/pile/plugAndPlay";
    public static final String WAITCARD = "api/v1/app/pile/payCard4g";

    /**
     * Uses the api/d1 prefix, like GET_LATESTVERSION_INFO, rather than api/v1.
     */
    public static final String COUPON_JUMP_COUNT = "api/d1/aliMiniPro/activity/jumpCount";


    //wifi版升级文件
    public static final String GET_LATESTVERSION_INFO = "api/d1/custVersion/white/getLatestVersionInfo";
    public static final String CURRENT_ORDER_4MIGRATE = "api/v1/app/pileorder/checkOrder4Migrate";
    public static final String invoicRecordFindByNo = "api/v1/app/custinvoic/invoicRecordFindByNo";
    public static final String findInvoiceTaxnumber = "api/v1/app/custinvoic/findInvoiceTaxnumber";
    public static final String uninvoicPileOrderList = "api/v1/app/custinvoic/uninvoicPileOrderList";
    /**
     * The only invoice path under wechat_app. invoicedPileOrderList fetches it with GET, so its
     * fields travel as query parameters.
     */
    public static final String invoicedPileOrderList = "api/v1/wechat_app/custinvoic/findInvoicingOrders";
    public static final String invoicRecordPage = "api/v1/app/custinvoic/invoicRecordPage";
    public static final String addInvoice = "api/v1/app/custinvoic/addInvoice";
    public static final String findInvoiceCorp = "api/v1/app/custinvoic/findInvoiceCorp";


    /**
     * SYNC_TOKEN and GET_PILE_SERVER are always sent to the alternate base URL through
     * setDomainTobaseUrl_newIfAbsent.
     */
    public static final String SYNC_TOKEN = "api/v1/app/syncToken";

    public static final String GET_PILE_SERVER="api/v1/app/getPileServer";

}
