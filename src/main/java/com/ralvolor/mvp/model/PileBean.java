package com.ralvolor.mvp.model;

import com.ralvolor.mvp.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * PILE_DETAIL: a public pile and the status of each of its ports. Serializable because
 * PublicPileDetailNewFragment gets it in its arguments.
 */
public class PileBean implements Serializable {

    //站点名称
    private String stationName;
    //服务商
    private String dealName;
    //桩编号
    private String pileCode;
    //电价，元/度，"0.00"表示免费桩
    private String chargeAmt;
    //额定电流，单位A
    private String ratedCurrent;
    //额定功率，单位kW
    private String ratedPower;
    //扫码的枪口，"1"表示1号枪口
    private String gunPort;
    //各枪口状态，下标0为1号枪口
    private List<StatusListBean> statusList;
    //是否支持支付宝，"N"表示不支持
    private String isZfbPay;
    //钱包余额，元
    private String walletBalance;
    //度电卡余额，度
    private String cardElectricBalance;

    public String getStationName() {
        return stationName;
    }

    public String getDealName() {
        return dealName;
    }

    public String getPileCode() {
        return pileCode;
    }

    public String getChargeAmt() {
        return chargeAmt;
    }

    /**
     * The price without trailing zeros: "0.00" gives "0" (a free pile), "1.20" gives "1.2".
     */
    public String getChargeAmtString() {
        if (chargeAmt == null) return "0";
        return plain(chargeAmt);
    }

    /**
     * e.g. "32A".
     */
    public String getRatedCurrentFormat() {
        return ratedCurrent == null ? "" : plain(ratedCurrent) + "A";
    }

    /**
     * e.g. "7kW".
     */
    public String getRatedPowerFormat() {
        return ratedPower == null ? "" : plain(ratedPower) + "kW";
    }

    public String getGunPort() {
        return gunPort;
    }

    public List<StatusListBean> getStatusList() {
        return statusList;
    }

    public String getIsZfbPay() {
        return isZfbPay;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    /**
     * 0.0 when absent or not a number.
     */
    public Double getWalletBalanceDouble() {
        return toDouble(walletBalance);
    }

    public String getCardElectricBalance() {
        return cardElectricBalance;
    }

    public Double getCardElectricBalanceDouble() {
        return toDouble(cardElectricBalance);
    }

    //去掉末尾的0，不是数字时原样返回
    private static String plain(String value) {
        try {
            return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    private static Double toDouble(String value) {
        try {
            return value == null ? 0.0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * The status of one port. Codes: 11 charging, 12 gun connected, 13 free, 14 gun not
     * connected, 15 fault, 19 reserved, 22 offline, 23 emergency stop.
     */
    public static class StatusListBean implements Serializable {

        //状态编码
        private String pileStatusDetailCode;
        //状态名称
        private String pileStatusDetailName;

        public String getPileStatusDetailCode() {
            return pileStatusDetailCode;
        }

        public String getPileStatusDetailName() {
            return pileStatusDetailName;
        }

        public int getImageRes() {
            if (isFree()) {
                return "14".equals(pileStatusDetailCode) ? R.drawable.status_unplugged : R.drawable.status_free;
            }
            switch (pileStatusDetailCode) {
                case "11":
                    return R.drawable.status_charging;
                case "15":
                case "23":
                    return R.drawable.status_fault;
                default:
                    return R.drawable.status_offline;
            }
        }

        public int getTextColor() {
            if (isFree()) {
                return "14".equals(pileStatusDetailCode) ? R.color.status_unplugged : R.color.status_free;
            }
            switch (pileStatusDetailCode) {
                case "11":
                    return R.color.status_charging;
                case "15":
                case "23":
                    return R.color.status_fault;
                default:
                    return R.color.status_offline;
            }
        }

        /**
         * The commit button: enabled for every code the page knows, so that a tap on a port that
         * is charging, faulty, reserved, offline or stopped shows why it cannot start (its
         * dialog); an unknown code cannot start.
         */
        public boolean isEnable() {
            if (pileStatusDetailCode == null) return true;
            switch (pileStatusDetailCode) {
                case "11":
                case "12":
                case "13":
                case "14":
                case "15":
                case "19":
                case "22":
                case "23":
                    return true;
                default:
                    return false;
            }
        }

        //空闲、已插枪、未插枪：不是充电中、故障或离线一类的状态
        private boolean isFree() {
            return pileStatusDetailCode == null || "12".equals(pileStatusDetailCode)
                    || "13".equals(pileStatusDetailCode) || "14".equals(pileStatusDetailCode);
        }
    }
}
