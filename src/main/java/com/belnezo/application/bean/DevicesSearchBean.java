/*
 * Holds one page of devices from a list or a name search: a total over all pages and rows with
 * device id, name, number, specification, place and belong.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * 设备列表与按名称搜索的结果（/device/mobile/findDeviceByName、/device/patrol/findBydeviceName）
 */
public class DevicesSearchBean extends BaseBean {
    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        /**
         * list is null whenever the reply leaves it out, so check it before iterating, even when
         * total is non-zero.
         */
        public int total;
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends BaseBean {
            public String belong;
            /**
             * An int that defaults to 0 when missing, so 0 cannot tell a missing id apart from a
             * real one.
             */
            public int deviceId;
            public String deviceName;
            public String managementNumber;
            public String specification;
            public String address;

            public String getBelong() {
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

            public String getSpecification() {
                return specification;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
