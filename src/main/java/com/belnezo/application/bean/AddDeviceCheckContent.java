/*
 * Holds a device-check response: a numeric code, a message and a data payload with one device's
 * details and a list of check items. Each check item carries an id, a key, an integer multiple
 * flag, the standard content and conclusion text, and a list of pictures. Pictures use StringBean,
 * which is declared on the outer class rather than inside DataBean. Only the outer class and
 * DataBean extend BaseBean; DeviceInfoBean, MapListBean and StringBean do not. Unset objects and
 * lists read back as null, and unset ints read back as 0.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * 设备检查的Item的实体类
 */

public class AddDeviceCheckContent extends BaseBean {

    /**
     * Status code of the response; it reads 0 when unset.
     */
    private int code;
    /**
     * Payload with the device and its check items; null until setData is called.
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

    public static class DataBean extends BaseBean {

        private DeviceInfoBean deviceInfo;
        /**
         * Check items, kept in whatever order the list was given; nothing here sorts or filters
         * them.
         */
        private List<MapListBean> mapList;

        public DeviceInfoBean getDeviceInfo() {
            return deviceInfo;
        }

        public List<MapListBean> getMapList() {
            return mapList;
        }

        public void setDeviceInfo(DeviceInfoBean deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public void setMapList(List<MapListBean> mapList) {
            this.mapList = mapList;
        }

        /**
         * Descriptive data for the device under check; the dates are kept as text and are not
         * parsed here.
         */
        public static class DeviceInfoBean {

            private String address;
            /**
             * belong and deviceId are ints, so a missing value reads as 0 rather than null.
             */
            private int belong;
            /**
             * checkDate and entranceTime stay as raw strings in whatever format was supplied.
             */
            private String checkDate;
            private int deviceId;
            private String deviceName;
            private String entranceTime;
            private String managementNumber;
            private String specification;

            public String getAddress() {
                return address;
            }

            public int getBelong() {
                return belong;
            }

            public String getCheckDate() {
                return checkDate;
            }

            public int getDeviceId() {
                return deviceId;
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

            public void setAddress(String address) {
                this.address = address;
            }

            public void setBelong(int belong) {
                this.belong = belong;
            }

            public void setCheckDate(String checkDate) {
                this.checkDate = checkDate;
            }

            public void setDeviceId(int deviceId) {
                this.deviceId = deviceId;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public void setEntranceTime(String entranceTime) {
                this.entranceTime = entranceTime;
            }

            public void setManagementNumber(String managementNumber) {
                this.managementNumber = managementNumber;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }
        }

        /**
         * One check item within the device check.
         */
        public static class MapListBean {

            /**
             * Integer id of the check item; it reads 0 when unset.
             */
            private int contentId;
            private String dxKey;
            /**
             * Held as an int, not a boolean; this class gives no meaning to any particular value.
             */
            private int isMultiple;
            /**
             * standardConclu and standardContent are free text, stored exactly as given.
             */
            private String standardConclu;
            private String standardContent;
            /**
             * Pictures for this item; the getter returns this same list, so edits through it
             * change the bean.
             */
            private List<StringBean> picture;

            public int getContentId() {
                return contentId;
            }

            public String getDxKey() {
                return dxKey;
            }

            public int getIsMultiple() {
                return isMultiple;
            }

            public List<StringBean> getPicture() {
                return picture;
            }

            public String getStandardConclu() {
                return standardConclu;
            }

            public String getStandardContent() {
                return standardContent;
            }

            public void setContentId(int contentId) {
                this.contentId = contentId;
            }

            public void setDxKey(String dxKey) {
                this.dxKey = dxKey;
            }

            public void setIsMultiple(int isMultiple) {
                this.isMultiple = isMultiple;
            }

            public void setPicture(List<StringBean> picture) {
                this.picture = picture;
            }

            public void setStandardConclu(String standardConclu) {
                this.standardConclu = standardConclu;
            }

            public void setStandardContent(String standardContent) {
                this.standardContent = standardContent;
            }
        }
    }

    /**
     * Nested in AddDeviceCheckContent itself, not in DataBean, so it is referred to as
     * AddDeviceCheckContent.StringBean.
     */
    public static class StringBean{

        /**
         * pictureUrl is private and reachable only through its accessors.
         */
        private String pictureUrl;
        /**
         * yuUrl and fid are public, so they can be written directly as well as through their
         * setters; fid reads 0 when unset.
         */
        public String yuUrl;
        public int fid;

        public int getFid() {
            return fid;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getYuUrl() {
            return yuUrl;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public void setYuUrl(String yuUrl) {
            this.yuUrl = yuUrl;
        }
    }
}
