/*
 * Holds a response envelope of code, msg and a DataBean payload made of an id, a work_time String,
 * a double time_scope, two String flags, a list of strings and a list of GroupBean entries. Each
 * GroupBean carries a name, an address_scope String and lists of AddressListBean and WifiListBean
 * entries. Every nested class extends BaseBean, so the whole tree is Serializable as far as the
 * List implementations stored in it are. All members are plain fields with pass-through accessors;
 * nothing is validated, copied or computed.
 */
package com.belnezo.application.bean;

import java.util.List;

public class AttendanceRelueBean extends BaseBean {

    private int code;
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
     * Extends BaseBean, unlike the DataBean classes of the other envelope beans, so it is
     * Serializable on its own.
     */
    public static class DataBean extends BaseBean{

        private int id;
        /**
         * isFaceTrue and isTrue are Strings rather than booleans, so callers compare text values;
         * both stay null until set.
         */
        private String isFaceTrue;
        private String isTrue;
        /**
         * Held as a double here, while the same-named field in AttendanceRelueConfrimBean is a
         * String, so moving a value between them needs an explicit conversion such as
         * String.valueOf or Double.parseDouble.
         */
        private double time_scope;
        private String work_time;
        /**
         * group and isShow are null until set and returned as stored, so edits to a returned list
         * change this bean.
         */
        private List<GroupBean> group;
        private List<String> isShow;

        public List<GroupBean> getGroup() {
            return group;
        }

        public int getId() {
            return id;
        }

        public String getIsFaceTrue() {
            return isFaceTrue;
        }

        public List<String> getIsShow() {
            return isShow;
        }

        public String getIsTrue() {
            return isTrue;
        }

        public double getTime_scope() {
            return time_scope;
        }

        public String getWork_time() {
            return work_time;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsFaceTrue(String isFaceTrue) {
            this.isFaceTrue = isFaceTrue;
        }

        public void setIsShow(List<String> isShow) {
            this.isShow = isShow;
        }

        public void setIsTrue(String isTrue) {
            this.isTrue = isTrue;
        }

        public void setTime_scope(double time_scope) {
            this.time_scope = time_scope;
        }

        public void setWork_time(String work_time) {
            this.work_time = work_time;
        }

        public static class GroupBean extends BaseBean{

            /**
             * Kept as a String; any numeric use needs parsing by the caller, so malformed text
             * fails at that point rather than when set.
             */
            private String address_scope;
            private String groupName;
            private List<AddressListBean> addressList;
            private List<WifiListBean> wifiList;

            public List<AddressListBean> getAddressList() {
                return addressList;
            }

            public String getAddress_scope() {
                return address_scope;
            }

            public String getGroupName() {
                return groupName;
            }

            public List<WifiListBean> getWifiList() {
                return wifiList;
            }

            public void setAddressList(List<AddressListBean> addressList) {
                this.addressList = addressList;
            }

            public void setAddress_scope(String address_scope) {
                this.address_scope = address_scope;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public void setWifiList(List<WifiListBean> wifiList) {
                this.wifiList = wifiList;
            }

            /**
             * The lowercase n in wifiname gives the property wifiname, unlike wifiName in
             * AttendanceRelueConfrimBean.ListBean, and wifiMac differs from wifiMacAddress there,
             * so a name-based copy does not line these up.
             */
            public static class WifiListBean extends BaseBean{

                private String wifiMac;
                private String wifiname;

                public String getWifiMac() {
                    return wifiMac;
                }

                public String getWifiname() {
                    return wifiname;
                }

                public void setWifiMac(String wifiMac) {
                    this.wifiMac = wifiMac;
                }

                public void setWifiname(String wifiname) {
                    this.wifiname = wifiname;
                }
            }

            /**
             * Uses addressLocation with a capital L, whereas AttendanceRelueConfrimBean.ListBean
             * uses addresslocation, so that pair also has to be mapped by hand.
             */
            public static class AddressListBean extends BaseBean{

                private String address;
                private String addressLocation;
                private String addressName;

                public String getAddress() {
                    return address;
                }

                public String getAddressLocation() {
                    return addressLocation;
                }

                public String getAddressName() {
                    return addressName;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setAddressLocation(String addressLocation) {
                    this.addressLocation = addressLocation;
                }

                public void setAddressName(String addressName) {
                    this.addressName = addressName;
                }
            }
        }
    }
}
