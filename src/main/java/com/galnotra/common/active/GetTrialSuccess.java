/*
 * Holds the trial reply; on success its data carries the trial end time.
 */
package com.galnotra.common.active;

/**
 * 试用接口返回：code 为 1 表示成功，data 带试用结束时间
 */
public class GetTrialSuccess {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as the raw string from the reply; no date format is parsed here.
         */
        private String active_time_end;

        public String getActive_time_end() {
            return active_time_end;
        }
    }
}
