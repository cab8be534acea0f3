/*
 * Holds a list of attendance types, each an id and a display name. The outer class gives a getter
 * only for the list, so code and msg are read through the public fields.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * 补卡类型
 */
public class AttendancePathTypeBean extends BaseBean {
    public int code;
    public String msg;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        public int id;
        public String att_name;

        public int getId() {
            return id;
        }

        public String getAtt_name() {
            return att_name;
        }

        // 选择列表里显示的文字
        @Override
        public String toString() {
            // Returns the field as it is, so this is null when no name was set.
            return att_name;
        }
    }
}
