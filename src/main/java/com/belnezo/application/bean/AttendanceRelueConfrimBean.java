/*
 * Holds a flat set of values: String flags isFaceTrue and isTrue, time_scope and work_time as
 * Strings, and a list of ListBean rows that each combine group, address and Wi-Fi values in one
 * object. Unlike the envelope classes it has no code or msg and does not extend BaseBean, so it is
 * not Serializable. Accessors only store and return references.
 */
package com.belnezo.application.bean;

import java.util.List;

public class AttendanceRelueConfrimBean {

    private String isFaceTrue;
    private String isTrue;
    /**
     * A String here but a double in AttendanceRelueBean.DataBean, so the two cannot be assigned to
     * each other without conversion.
     */
    private String time_scope;
    private String work_time;
    private List<ListBean> list;

    public String getIsFaceTrue() {
        return isFaceTrue;
    }

    public String getIsTrue() {
        return isTrue;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getTime_scope() {
        return time_scope;
    }

    public String getWork_time() {
        return work_time;
    }

    public void setIsFaceTrue(String isFaceTrue) {
        this.isFaceTrue = isFaceTrue;
    }

    public void setIsTrue(String isTrue) {
        this.isTrue = isTrue;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTime_scope(String time_scope) {
        this.time_scope = time_scope;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    /**
     * One row holds a single address and a single Wi-Fi name and MAC beside its group fields,
     * where GroupBean in AttendanceRelueBean holds lists of each.
     */
    public static class ListBean {
        private String address;
        private String addressName;
        private String addressScope;
        /**
         * The lowercase l in addresslocation and the names wifiMacAddress and addressScope differ
         * from addressLocation, wifiMac and address_scope in AttendanceRelueBean, so fields must
         * be mapped one by one.
         */
        private String addresslocation;
        private String groupName;
        private String wifiMacAddress;
        private String wifiName;

        public String getAddress() {
            return address;
        }

        public String getAddressName() {
            return addressName;
        }

        public String getAddressScope() {
            return addressScope;
        }

        public String getAddresslocation() {
            return addresslocation;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getWifiMacAddress() {
            return wifiMacAddress;
        }

        public String getWifiName() {
            return wifiName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        public void setAddressScope(String addressScope) {
            this.addressScope = addressScope;
        }

        public void setAddresslocation(String addresslocation) {
            this.addresslocation = addresslocation;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setWifiMacAddress(String wifiMacAddress) {
            this.wifiMacAddress = wifiMacAddress;
        }

        public void setWifiName(String wifiName) {
            this.wifiName = wifiName;
        }
    }
}
