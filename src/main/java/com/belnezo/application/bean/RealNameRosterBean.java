/*
 * Response model for a real-name roster: code and msg carry the status, data holds the groups, and
 * each group's list holds people who are identified only by name.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * 实名花名册：分组，每组一列人员
 */
public class RealNameRosterBean extends BaseBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            public String name;

            public String getName() {
                return name;
            }
        }
    }
}
