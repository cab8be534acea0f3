/*
 * Holds one device's details in DeviceInfoBean together with a list of its past inspections in
 * HistoryBean. Nothing links a history entry to the device info except being in the same reply.
 * Dates are kept as text throughout and are not parsed here.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * 设备信息和它的巡检历史（/device/mobile/findHistoryInfoById）
 */
public class DevicesHistoryBean extends BaseBean {
    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        /**
         * Either part is null when the reply lacks it, so check it before reading its fields.
         */
        public DeviceInfoBean deviceInfo;
        public List<HistoryBean> history;

        public DeviceInfoBean getDeviceInfo() {
            return deviceInfo;
        }

        public List<HistoryBean> getHistory() {
            return history;
        }

        public static class DeviceInfoBean extends BaseBean {
            /**
             * Unlike the inspection-form device bean, this one has no id or belong field.
             */
            public String address;
            public String checkDate;
            public String deviceName;
            public String entranceTime;
            public String managementNumber;
            public String specification;

            public String getAddress() {
                return address;
            }

            public String getCheckDate() {
                return checkDate;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getEntranceTime() {
                return entranceTime;
            }

            public String getManagementNumber() {
                return managementNumber;
            }

            public String getSpecification() {
                return specification;
            }
        }

        /**
         * 一次巡检：时间、巡检人、结果（正常 / 异常项数）
         */
        public static class HistoryBean extends BaseBean {
            /**
             * This field has no getter, so it can only be read through the public field.
             */
            public int id;
            public String checkDate;
            public String checkUserName;
            /**
             * Kept as text rather than a number, so it is shown as given.
             */
            public String result;

            public String getCheckDate() {
                return checkDate;
            }

            public String getCheckUserName() {
                return checkUserName;
            }

            public String getResult() {
                return result;
            }
        }
    }
}
