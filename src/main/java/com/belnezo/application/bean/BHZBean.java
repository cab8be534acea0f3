/*
 * Holds a response envelope of code, msg and a single DataBean carrying site, project and labor
 * fields together with a list of DxMixStation1Bean entries. Identifiers and coordinates come in
 * mixed types: some ids are int and others String, and every coordinate and radius value is text.
 * Only the outer class extends BaseBean, so the nested classes are not Serializable. Every
 * accessor stores or returns its field as is, with no checks or conversions.
 */
package com.belnezo.application.bean;

import java.util.List;

public class BHZBean extends BaseBean {

    private int code;
    /**
     * A single object, not a list, so one response carries one DataBean; null until set.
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

    public static class DataBean {

        private String abbreviation;
        private String label;
        /**
         * laborId and projectId are ints that default to 0 when unset, while proId and siteId are
         * Strings that default to null, so an absent id shows up differently depending on its
         * type.
         */
        private int laborId;
        private String laborName;
        private String name;
        private String phone;
        private String proId;
        private String proName;
        /**
         * projectId is an int while proId is a String; nothing here links that pair, or
         * projectName to proName, so each must be set separately.
         */
        private int projectId;
        private String projectName;
        private String siteDetails;
        private String siteId;
        private String siteImageId;
        private String siteName;
        /**
         * siteXy and siteXys are plain Strings; any split into coordinates is done by callers, and
         * these classes do not check their format.
         */
        private String siteXy;
        private String siteXys;
        /**
         * Null until setDxMixStation1 is called; the getter hands back that same list, so
         * iteration must null-check and edits show through this bean.
         */
        private List<DxMixStation1Bean> dxMixStation1;

        public String getAbbreviation() {
            return abbreviation;
        }

        public List<DxMixStation1Bean> getDxMixStation1() {
            return dxMixStation1;
        }

        public String getLabel() {
            return label;
        }

        public int getLaborId() {
            return laborId;
        }

        public String getLaborName() {
            return laborName;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProId() {
            return proId;
        }

        public String getProName() {
            return proName;
        }

        public int getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getSiteDetails() {
            return siteDetails;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getSiteImageId() {
            return siteImageId;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getSiteXy() {
            return siteXy;
        }

        public String getSiteXys() {
            return siteXys;
        }

        public void setAbbreviation(String abbreviation) {
            this.abbreviation = abbreviation;
        }

        public void setDxMixStation1(List<DxMixStation1Bean> dxMixStation1) {
            this.dxMixStation1 = dxMixStation1;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLaborId(int laborId) {
            this.laborId = laborId;
        }

        public void setLaborName(String laborName) {
            this.laborName = laborName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setProId(String proId) {
            this.proId = proId;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setSiteDetails(String siteDetails) {
            this.siteDetails = siteDetails;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setSiteImageId(String siteImageId) {
            this.siteImageId = siteImageId;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public void setSiteXy(String siteXy) {
            this.siteXy = siteXy;
        }

        public void setSiteXys(String siteXys) {
            this.siteXys = siteXys;
        }

        /**
         * One element of dxMixStation1, tying a mixingstationId and stationName to the mixUser
         * fields and the mixXy strings.
         */
        public static class DxMixStation1Bean {

            /**
             * isBool is a String while isTrue is a boolean, so the two flag-like fields are read
             * differently: isBool may be null, isTrue is false until set.
             */
            private String isBool;
            private String mixProjectId;
            private String mixUserId;
            private String mixUserName;
            private String mixUserPhone;
            private String mixXy;
            private String mixXyDetailed;
            /**
             * mixingstationId is an int, while mixProjectId and mixUserId are Strings; comparing
             * with ids in DataBean must account for projectId being an int and proId a String.
             */
            private int mixingstationId;
            /**
             * radius and unit are separate Strings; any numeric use needs parsing radius and
             * reading unit with it, and neither is checked here.
             */
            private String radius;
            private String stationName;
            private String unit;
            /**
             * Its getter is isIsTrue and setter setIsTrue, so the bean property name is isTrue,
             * the same as the field.
             */
            private boolean isTrue;

            public String getIsBool() {
                return isBool;
            }

            public String getMixProjectId() {
                return mixProjectId;
            }

            public String getMixUserId() {
                return mixUserId;
            }

            public String getMixUserName() {
                return mixUserName;
            }

            public String getMixUserPhone() {
                return mixUserPhone;
            }

            public String getMixXy() {
                return mixXy;
            }

            public String getMixXyDetailed() {
                return mixXyDetailed;
            }

            public int getMixingstationId() {
                return mixingstationId;
            }

            public String getRadius() {
                return radius;
            }

            public String getStationName() {
                return stationName;
            }

            public String getUnit() {
                return unit;
            }

            public boolean isIsTrue() {
                return isTrue;
            }

            public void setIsBool(String isBool) {
                this.isBool = isBool;
            }

            public void setIsTrue(boolean isTrue) {
                this.isTrue = isTrue;
            }

            public void setMixProjectId(String mixProjectId) {
                this.mixProjectId = mixProjectId;
            }

            public void setMixUserId(String mixUserId) {
                this.mixUserId = mixUserId;
            }

            public void setMixUserName(String mixUserName) {
                this.mixUserName = mixUserName;
            }

            public void setMixUserPhone(String mixUserPhone) {
                this.mixUserPhone = mixUserPhone;
            }

            public void setMixXy(String mixXy) {
                this.mixXy = mixXy;
            }

            public void setMixXyDetailed(String mixXyDetailed) {
                this.mixXyDetailed = mixXyDetailed;
            }

            public void setMixingstationId(int mixingstationId) {
                this.mixingstationId = mixingstationId;
            }

            public void setRadius(String radius) {
                this.radius = radius;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
