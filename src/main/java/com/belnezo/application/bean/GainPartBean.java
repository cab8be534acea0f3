/*
 * Holds the child parts of one part, each with an int id, a name and a phbShujv text, under the
 * usual code and msg.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * queryAppAll：某部位的下一级部位
 */
public class GainPartBean extends BaseBean {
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
        /**
         * An int that reads 0 when missing. The phbShujv text is passed through unchanged.
         */
        public int partid;
        public String partName;
        public String phbShujv;

        public int getPartid() {
            return partid;
        }

        public String getPartName() {
            return partName;
        }

        public String getPhbShujv() {
            return phbShujv;
        }
    }
}
