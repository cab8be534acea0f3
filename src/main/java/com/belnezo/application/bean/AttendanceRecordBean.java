/*
 * Holds a response envelope of an int code, a String msg and one DataBean payload, which in turn
 * holds an int day, a name, one DetailBean and one ListBean of three string lists. Every class
 * here is a plain mutable holder: each setter stores the given reference and each getter returns
 * it, with no validation, copying or derived values. Fields keep Java defaults (0, false, null)
 * until set, so readers must null-check data, detail, list and each inner list before use.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * Extending BaseBean makes the outer envelope Serializable, but DataBean and its nested classes do
 * not extend BaseBean and so are not Serializable themselves.
 */
public class AttendanceRecordBean extends BaseBean{

    /**
     * Stays 0 when never set; nothing in these classes reads or checks the value, so any meaning
     * is left to callers.
     */
    private int code;
    /**
     * Null until setData is called; every nested value is reached through it, so it is the first
     * null check on any read path.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Holds single objects for detail and list rather than lists of them, so one DataBean carries
     * exactly one of each.
     */
    public static class DataBean {

        private int day;
        private DetailBean detail;
        private ListBean list;
        private String name;

        public int getDay() {
            return day;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public ListBean getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Flat holder of one detail record; most values are Strings, so any time or numeric
         * comparison needs parsing by the caller.
         */
        public static class DetailBean {

            private String addressName;
            private String att_tim;
            private String att_type;
            private String changeRemark;
            private String changeResult;
            private String groupName;
            /**
             * isFinal is a String, isReissuecard a boolean, and isReissuecardstatus and isWork are
             * ints, so these is-prefixed values are each read in their own type.
             */
            private String isFinal;
            /**
             * The getter isIsReissuecard and setter setIsReissuecard both map to the bean property
             * isReissuecard, matching the field name.
             */
            private boolean isReissuecard;
            private int isReissuecardstatus;
            private int isWork;
            private String wifiName;
            private boolean workFlag;
            private String workTime;
            private String reissuecardTime;
            /**
             * Capitalised unlike the other fields, while its accessors give the bean property
             * punchStatus, so a mapper binding by field name and one binding by property name see
             * different keys.
             */
            private int PunchStatus;

            public String getAddressName() {
                return addressName;
            }

            public String getAtt_tim() {
                return att_tim;
            }

            public String getAtt_type() {
                return att_type;
            }

            public String getChangeRemark() {
                return changeRemark;
            }

            public String getChangeResult() {
                return changeResult;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getIsFinal() {
                return isFinal;
            }

            public int getIsReissuecardstatus() {
                return isReissuecardstatus;
            }

            public int getIsWork() {
                return isWork;
            }

            public int getPunchStatus() {
                return PunchStatus;
            }

            public String getReissuecardTime() {
                return reissuecardTime;
            }

            public String getWifiName() {
                return wifiName;
            }

            public String getWorkTime() {
                return workTime;
            }

            public boolean isIsReissuecard() {
                return isReissuecard;
            }

            public boolean isWorkFlag() {
                return workFlag;
            }

            public void setAddressName(String addressName) {
                this.addressName = addressName;
            }

            public void setAtt_tim(String att_tim) {
                this.att_tim = att_tim;
            }

            public void setAtt_type(String att_type) {
                this.att_type = att_type;
            }

            public void setChangeRemark(String changeRemark) {
                this.changeRemark = changeRemark;
            }

            public void setChangeResult(String changeResult) {
                this.changeResult = changeResult;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public void setIsFinal(String isFinal) {
                this.isFinal = isFinal;
            }

            public void setIsReissuecard(boolean isReissuecard) {
                this.isReissuecard = isReissuecard;
            }

            public void setIsReissuecardstatus(int isReissuecardstatus) {
                this.isReissuecardstatus = isReissuecardstatus;
            }

            public void setIsWork(int isWork) {
                this.isWork = isWork;
            }

            /**
             * No this prefix is needed because the parameter punchStatus differs in case from the
             * field PunchStatus; renaming the parameter to match the field would shadow it and
             * turn the assignment into a self-assignment that leaves the field unchanged.
             */
            public void setPunchStatus(int punchStatus) {
                PunchStatus = punchStatus;
            }

            public void setReissuecardTime(String reissuecardTime) {
                this.reissuecardTime = reissuecardTime;
            }

            public void setWifiName(String wifiName) {
                this.wifiName = wifiName;
            }

            public void setWorkFlag(boolean workFlag) {
                this.workFlag = workFlag;
            }

            public void setWorkTime(String workTime) {
                this.workTime = workTime;
            }
        }

        /**
         * Three independent string lists; nothing ties their lengths or contents together, and
         * each getter returns the stored list itself, so changes made through it show in this
         * bean.
         */
        public static class ListBean {
            private List<String> one;
            private List<String> three;
            private List<String> two;

            public List<String> getOne() {
                return one;
            }

            public List<String> getThree() {
                return three;
            }

            public List<String> getTwo() {
                return two;
            }

            public void setOne(List<String> one) {
                this.one = one;
            }

            public void setThree(List<String> three) {
                this.three = three;
            }

            public void setTwo(List<String> two) {
                this.two = two;
            }
        }
    }
}
