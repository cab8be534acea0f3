/*
 * Holds one device's inspection form: the device's basic details in PatrolDeviceBean and its
 * inspection items as a list of ListBean. Each item keeps the offered conclusions, the chosen
 * ones, a description, photos and two int switches. Only describe and consequence have setters;
 * every other item field is read through its getter or the public field.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * 设备巡检内容：设备基本信息和它的巡检项（/device/patrol/patrolContent）
 */
public class DeviceCheckContent extends BaseBean {
    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        public PatrolDeviceBean patrolDevice;
        public List<ListBean> list;

        public PatrolDeviceBean getPatrolDevice() {
            return patrolDevice;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class PatrolDeviceBean extends BaseBean {
            /**
             * The device id is text here, while the other device beans keep deviceId as an int.
             */
            public String id;
            public String checkDate;
            public String deviceName;
            public String address;
            public String entranceTime;
            public String managementNumber;
            public String specification;
            public String belong;

            public String getId() {
                return id;
            }

            public String getCheckDate() {
                return checkDate;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getAddress() {
                return address;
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

            public String getBelong() {
                return belong;
            }
        }

        /**
         * 一条巡检项：conclusiontwo 是可选结论，consequence 是已选结论；isMultiple 为 1 时可多选；
         * picture 是照片（本地路径或服务器地址）；isExamined 为 1 表示已保存过
         */
        public static class ListBean extends BaseBean {
            /**
             * Every field is public and the lists are handed out as the same objects, so changes
             * made through getConsequence or getPicture show up in this item directly.
             */
            public String id;
            public String content;
            public String belong;
            public String standardId;
            public String describe;
            /**
             * Nothing in this class checks that the chosen values appear in conclusiontwo, or that
             * only one is held when isMultiple is not 1.
             */
            public List<String> consequence;
            public List<String> conclusiontwo;
            public List<String> picture;
            /**
             * Both ints default to 0 when missing. Since only 1 marks the other state, 0 reads as
             * "not saved" and "single choice".
             */
            public int isExamined;
            public int isMultiple;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getBelong() {
                return belong;
            }

            public String getStandardId() {
                return standardId;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public List<String> getConsequence() {
                return consequence;
            }

            /**
             * Keeps the passed list itself rather than a copy, so later changes to that list also
             * change this item.
             */
            public void setConsequence(List<String> consequence) {
                this.consequence = consequence;
            }

            public List<String> getConclusiontwo() {
                return conclusiontwo;
            }

            public List<String> getPicture() {
                return picture;
            }

            public int getIsExamined() {
                return isExamined;
            }

            public int getIsMultiple() {
                return isMultiple;
            }
        }
    }
}
