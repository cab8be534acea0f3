/*
 * Holds one page of inspected devices: a total across pages and the rows of this page, each with
 * device ids, name, number, place, check date and inspector.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * 已巡检设备列表（/device/mobile/findAllCheckedDevice），total 是所有页的条数
 */
public class DevicesInspaceListBean extends BaseBean {
    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        public int total;
        /**
         * Holds only the current page, while total counts every page. For example, a total of 23
         * at 10 per page gives pages of 10, 10 and 3 rows.
         */
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends BaseBean {
            /**
             * Here belong is an int, while the search bean keeps it as a String, so the two row
             * types do not share one field type.
             */
            public int belong;
            public int deviceId;
            public String deviceName;
            public String managementNumber;
            public String address;
            public String checkDate;
            public String checkUserName;

            public int getBelong() {
                return belong;
            }

            public int getDeviceId() {
                return deviceId;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getManagementNumber() {
                return managementNumber;
            }

            public String getAddress() {
                return address;
            }

            public String getCheckDate() {
                return checkDate;
            }

            public String getCheckUserName() {
                return checkUserName;
            }
        }
    }
}
