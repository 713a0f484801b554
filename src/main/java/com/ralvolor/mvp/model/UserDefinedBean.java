package com.ralvolor.mvp.model;

/**
 * One rate period, e.g. "08:30" to "12:00" at "1.20" 元/度.
 */
public class UserDefinedBean {

    //开始时间 "08:30"
    private String startTime;
    //结束时间 "12:00"
    private String endTime;
    //电价，元/度
    private String totalVal;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTotalVal() {
        return totalVal;
    }

    /**
     * "08:30" gives 830.0 and "24:00" gives 2400.0, to compare with the current HHmm.
     */
    public double getStartTimeDouble() {
        return toDouble(startTime);
    }

    public double getEndTimeDouble() {
        return toDouble(endTime);
    }

    private static double toDouble(String time) {
        try {
            return time == null ? 0 : Double.parseDouble(time.replace(":", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
