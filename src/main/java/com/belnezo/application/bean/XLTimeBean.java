/*
 * Response model for expected unloading times: each entry has an int id, a time string and a
 * branch string. The fields are public, so callers can read them directly or through the getters.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * getUnloadedTimelist：预计卸料时间
 */
public class XLTimeBean extends BaseBean {
    public int code;
    public String msg;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        public int unloadedTimeId;
        public String unloadedTime;
        public String branch;

        public int getUnloadedTimeId() {
            return unloadedTimeId;
        }

        public String getUnloadedTime() {
            return unloadedTime;
        }

        public String getBranch() {
            return branch;
        }
    }
}
