/*
 * Holds a detail record as a tree of plain value objects: an outer object with an int code, a
 * String msg and a DataBean. DataBean carries many scalar fields plus a list of DxMixStationsBean,
 * one RemarkArrBean and a list of RemarkObjBean. Values enter only through setters and leave
 * through getters unchanged. No method computes, checks or copies anything, and nothing keeps one
 * field consistent with another. Lists and nested objects are shared by reference, so the caller
 * and the bean see each other's changes.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * Adds code, data and msg to what BaseBean provides. Before the setters run, code reads 0 and data
 * and msg read null, so a caller reading getData().getStatus() must check for a missing payload
 * first.
 */
public class MixOrderDetailsBean extends BaseBean {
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
     * Unlike MixKaiPanBean.DataBean, this payload extends BaseBean, as do all three of its nested
     * classes. Quantities are split across types: addCube, particleSize, projectCube, remain,
     * startCube, sumCube and waitCube are doubles, while cube, planCube and addCUbeStr are
     * Strings. Any arithmetic that mixes the two groups needs a parse step, and this class
     * provides none.
     */
    public static class DataBean extends BaseBean {
        private String abbreviation;
        /**
         * addCUbeStr and addCube are independent fields. Setting addCube never updates addCUbeStr,
         * which keeps its earlier value or stays null.
         */
        private String addCUbeStr;
        private double addCube;
        private String apRemark;
        private String appId;
        private String averageTime;
        private String bhRemark;
        private String canceRemark;
        private String canceTime;
        private String cancelUserId;
        private String createUserId;
        /**
         * cube is text while sumCube, startCube and waitCube are doubles. No code here relates
         * these values to each other, so they can disagree freely.
         */
        private String cube;
        private String cubeModel;
        /**
         * did is a long, wider than the int projectId and siteId, so it holds values above
         * 2147483647 without overflow. An unset did reads 0.
         */
        private long did;
        private String distance;
        private String distanceValue;
        private String dutyPerson;
        private String dutyPhone;
        /**
         * Starts as null rather than an empty list, so code that loops over it must check for null
         * first.
         */
        private List<DxMixStationsBean> dxMixStations;
        private String endPourTime;
        private String environment;
        private String fallHighness;
        private String fastNumber;
        private String fastTime;
        private String formulaTime;
        private int imageId;
        private int impervious;
        /**
         * isAsk, isOpenQuotation, isPlan and isProduct are ints rather than booleans, so any int
         * is accepted. An unset field reads 0, which looks the same as an explicit 0.
         */
        private int isAsk;
        /**
         * This is an int here but a String in MixKaiPanBean.DataBean.DxMixMsg0Bean. Copying from
         * that side needs something like Integer.parseInt, which throws NumberFormatException for
         * null or non-numeric text.
         */
        private int isOpenQuotation;
        private int isPlan;
        private int isProduct;
        private String jfCreateTime;
        private String jfId;
        private String jfName;
        private String laborForceId;
        private String laborForceStr;
        /**
         * lastEndPourTime and endPourTime are separate Strings, and writing one leaves the other
         * untouched.
         */
        private String lastEndPourTime;
        private String listerId;
        private String listerName;
        private String listerPhone;
        /**
         * mixCount is stored independently of dxMixStations. Nothing sets it from the list size,
         * so a list of 3 stations can sit beside a mixCount of 0.
         */
        private int mixCount;
        private String mixTime;
        /**
         * This is a String here but an int in DxMixStationsBean. Matching a station to this record
         * means converting one side, for example comparing
         * String.valueOf(station.getMixingstationId()) with equals, because == on Strings compares
         * references.
         */
        private String mixingstationId;
        private String modulus;
        private String number;
        private String openQuotationId;
        private String openQuotationName;
        private String openQuotationRemakr;
        /**
         * orderCreateTime and orderCreateTimes are two independent Strings, and setting one leaves
         * the other as it was.
         */
        private String orderCreateTime;
        private String orderCreateTimes;
        private String orderNumber;
        private String partId;
        private String partName;
        private String partNameDetailed;
        private double particleSize;
        private String planCube;
        /**
         * planEndPour and planEndPourDate, like pourStartTime and pourStartTimeDate, are
         * independent Strings. Writing one of a pair leaves its partner untouched, so the two can
         * drift apart.
         */
        private String planEndPour;
        private String planEndPourDate;
        private String planStartTime;
        private String pourStartTime;
        private String pourStartTimeDate;
        private String pourTime;
        /**
         * pourTypeId, unloadedTimeId and urgentId are ints, each stored beside a matching ...Name
         * String, while transTypeId is a String beside transTypeName. Each id and its name are set
         * separately, so nothing keeps them matched.
         */
        private int pourTypeId;
        private String pourTypeName;
        private double projectCube;
        private int projectId;
        private String projectName;
        private String putOffMsg;
        private String putOffTime;
        private String putOffUserId;
        private double remain;
        private String remark;
        /**
         * remarkArr is a single RemarkArrBean object, not a list, while remarkObj is a List of
         * RemarkObjBean. Both nested types carry remark and remarkId.
         */
        private RemarkArrBean remarkArr;
        private List<RemarkObjBean> remarkObj;
        private String siteDetailed;
        private int siteId;
        /**
         * siteImageId and siteImgId, like siteXy and siteXys, are separate Strings, each set on
         * its own.
         */
        private String siteImageId;
        private String siteImgId;
        private String siteName;
        private String siteXy;
        private String siteXys;
        private String slowNumber;
        private String slowTime;
        private double startCube;
        private String startOrderUserId;
        /**
         * status accepts any int without a range check. An unset status reads 0, so 0 cannot be
         * told apart from never set.
         */
        private int status;
        private String submitTime;
        private double sumCube;
        private String syRemark;
        private String transTime;
        private String transTypeId;
        private String transTypeName;
        private int unloadedTimeId;
        private String unloadedTimeName;
        private int urgentId;
        private String urgentName;
        private double waitCube;

        public String getAbbreviation() {
            return abbreviation;
        }

        public String getAddCUbeStr() {
            return addCUbeStr;
        }

        /**
         * Returns 0.0 when setAddCube was never called, which is the same as an explicit zero.
         */
        public double getAddCube() {
            return addCube;
        }

        public String getApRemark() {
            return apRemark;
        }

        public String getAppId() {
            return appId;
        }

        public String getAverageTime() {
            return averageTime;
        }

        public String getBhRemark() {
            return bhRemark;
        }

        public String getCanceRemark() {
            return canceRemark;
        }

        public String getCanceTime() {
            return canceTime;
        }

        public String getCancelUserId() {
            return cancelUserId;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public String getCube() {
            return cube;
        }

        public String getCubeModel() {
            return cubeModel;
        }

        public long getDid() {
            return did;
        }

        public String getDistance() {
            return distance;
        }

        public String getDistanceValue() {
            return distanceValue;
        }

        public String getDutyPerson() {
            return dutyPerson;
        }

        public String getDutyPhone() {
            return dutyPhone;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through it
         * changes this bean. Returns null until setDxMixStations runs.
         */
        public List<DxMixStationsBean> getDxMixStations() {
            return dxMixStations;
        }

        public String getEndPourTime() {
            return endPourTime;
        }

        public String getEnvironment() {
            return environment;
        }

        public String getFallHighness() {
            return fallHighness;
        }

        public String getFastNumber() {
            return fastNumber;
        }

        public String getFastTime() {
            return fastTime;
        }

        public String getFormulaTime() {
            return formulaTime;
        }

        public int getImageId() {
            return imageId;
        }

        public int getImpervious() {
            return impervious;
        }

        public int getIsAsk() {
            return isAsk;
        }

        public int getIsOpenQuotation() {
            return isOpenQuotation;
        }

        public int getIsPlan() {
            return isPlan;
        }

        public int getIsProduct() {
            return isProduct;
        }

        public String getJfCreateTime() {
            return jfCreateTime;
        }

        public String getJfId() {
            return jfId;
        }

        public String getJfName() {
            return jfName;
        }

        public String getLaborForceId() {
            return laborForceId;
        }

        public String getLaborForceStr() {
            return laborForceStr;
        }

        public String getLastEndPourTime() {
            return lastEndPourTime;
        }

        public String getListerId() {
            return listerId;
        }

        public String getListerName() {
            return listerName;
        }

        public String getListerPhone() {
            return listerPhone;
        }

        public int getMixCount() {
            return mixCount;
        }

        public String getMixTime() {
            return mixTime;
        }

        public String getMixingstationId() {
            return mixingstationId;
        }

        public String getModulus() {
            return modulus;
        }

        public String getNumber() {
            return number;
        }

        public String getOpenQuotationId() {
            return openQuotationId;
        }

        public String getOpenQuotationName() {
            return openQuotationName;
        }

        public String getOpenQuotationRemakr() {
            return openQuotationRemakr;
        }

        public String getOrderCreateTime() {
            return orderCreateTime;
        }

        public String getOrderCreateTimes() {
            return orderCreateTimes;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getPartId() {
            return partId;
        }

        public String getPartName() {
            return partName;
        }

        public String getPartNameDetailed() {
            return partNameDetailed;
        }

        public double getParticleSize() {
            return particleSize;
        }

        public String getPlanCube() {
            return planCube;
        }

        public String getPlanEndPour() {
            return planEndPour;
        }

        public String getPlanEndPourDate() {
            return planEndPourDate;
        }

        public String getPlanStartTime() {
            return planStartTime;
        }

        public String getPourStartTime() {
            return pourStartTime;
        }

        public String getPourStartTimeDate() {
            return pourStartTimeDate;
        }

        public String getPourTime() {
            return pourTime;
        }

        public int getPourTypeId() {
            return pourTypeId;
        }

        public String getPourTypeName() {
            return pourTypeName;
        }

        public double getProjectCube() {
            return projectCube;
        }

        public int getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getPutOffMsg() {
            return putOffMsg;
        }

        public String getPutOffTime() {
            return putOffTime;
        }

        public String getPutOffUserId() {
            return putOffUserId;
        }

        /**
         * remain is a plain stored double. It is not derived from sumCube, waitCube or any other
         * field here.
         */
        public double getRemain() {
            return remain;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Returns null until setRemarkArr runs, so callers must check before calling getRemark()
         * on the result.
         */
        public RemarkArrBean getRemarkArr() {
            return remarkArr;
        }

        /**
         * Returns the stored list reference, null until set. Elements changed through it are
         * changed in this bean too.
         */
        public List<RemarkObjBean> getRemarkObj() {
            return remarkObj;
        }

        public String getSiteDetailed() {
            return siteDetailed;
        }

        public int getSiteId() {
            return siteId;
        }

        public String getSiteImageId() {
            return siteImageId;
        }

        public String getSiteImgId() {
            return siteImgId;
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

        public String getSlowNumber() {
            return slowNumber;
        }

        public String getSlowTime() {
            return slowTime;
        }

        public double getStartCube() {
            return startCube;
        }

        public String getStartOrderUserId() {
            return startOrderUserId;
        }

        public int getStatus() {
            return status;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        /**
         * sumCube is returned exactly as last set. It is not recomputed from startCube, addCube or
         * any other field.
         */
        public double getSumCube() {
            return sumCube;
        }

        public String getSyRemark() {
            return syRemark;
        }

        public String getTransTime() {
            return transTime;
        }

        public String getTransTypeId() {
            return transTypeId;
        }

        public String getTransTypeName() {
            return transTypeName;
        }

        public int getUnloadedTimeId() {
            return unloadedTimeId;
        }

        public String getUnloadedTimeName() {
            return unloadedTimeName;
        }

        public int getUrgentId() {
            return urgentId;
        }

        public String getUrgentName() {
            return urgentName;
        }

        public double getWaitCube() {
            return waitCube;
        }

        public void setAbbreviation(String abbreviation) {
            this.abbreviation = abbreviation;
        }

        public void setAddCUbeStr(String addCUbeStr) {
            this.addCUbeStr = addCUbeStr;
        }

        public void setAddCube(double addCube) {
            this.addCube = addCube;
        }

        public void setApRemark(String apRemark) {
            this.apRemark = apRemark;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAverageTime(String averageTime) {
            this.averageTime = averageTime;
        }

        public void setBhRemark(String bhRemark) {
            this.bhRemark = bhRemark;
        }

        public void setCanceRemark(String canceRemark) {
            this.canceRemark = canceRemark;
        }

        public void setCanceTime(String canceTime) {
            this.canceTime = canceTime;
        }

        public void setCancelUserId(String cancelUserId) {
            this.cancelUserId = cancelUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        /**
         * Stores the text with no parsing or validation, so empty or non-numeric text is kept as
         * given.
         */
        public void setCube(String cube) {
            this.cube = cube;
        }

        public void setCubeModel(String cubeModel) {
            this.cubeModel = cubeModel;
        }

        public void setDid(long did) {
            this.did = did;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setDistanceValue(String distanceValue) {
            this.distanceValue = distanceValue;
        }

        public void setDutyPerson(String dutyPerson) {
            this.dutyPerson = dutyPerson;
        }

        public void setDutyPhone(String dutyPhone) {
            this.dutyPhone = dutyPhone;
        }

        /**
         * Keeps the caller's list reference without copying, so later changes the caller makes to
         * that list show through getDxMixStations. Passing null puts the field back to null.
         */
        public void setDxMixStations(List<DxMixStationsBean> dxMixStations) {
            this.dxMixStations = dxMixStations;
        }

        public void setEndPourTime(String endPourTime) {
            this.endPourTime = endPourTime;
        }

        public void setEnvironment(String environment) {
            this.environment = environment;
        }

        public void setFallHighness(String fallHighness) {
            this.fallHighness = fallHighness;
        }

        public void setFastNumber(String fastNumber) {
            this.fastNumber = fastNumber;
        }

        public void setFastTime(String fastTime) {
            this.fastTime = fastTime;
        }

        public void setFormulaTime(String formulaTime) {
            this.formulaTime = formulaTime;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public void setImpervious(int impervious) {
            this.impervious = impervious;
        }

        public void setIsAsk(int isAsk) {
            this.isAsk = isAsk;
        }

        public void setIsOpenQuotation(int isOpenQuotation) {
            this.isOpenQuotation = isOpenQuotation;
        }

        public void setIsPlan(int isPlan) {
            this.isPlan = isPlan;
        }

        public void setIsProduct(int isProduct) {
            this.isProduct = isProduct;
        }

        public void setJfCreateTime(String jfCreateTime) {
            this.jfCreateTime = jfCreateTime;
        }

        public void setJfId(String jfId) {
            this.jfId = jfId;
        }

        public void setJfName(String jfName) {
            this.jfName = jfName;
        }

        public void setLaborForceId(String laborForceId) {
            this.laborForceId = laborForceId;
        }

        public void setLaborForceStr(String laborForceStr) {
            this.laborForceStr = laborForceStr;
        }

        public void setLastEndPourTime(String lastEndPourTime) {
            this.lastEndPourTime = lastEndPourTime;
        }

        public void setListerId(String listerId) {
            this.listerId = listerId;
        }

        public void setListerName(String listerName) {
            this.listerName = listerName;
        }

        public void setListerPhone(String listerPhone) {
            this.listerPhone = listerPhone;
        }

        public void setMixCount(int mixCount) {
            this.mixCount = mixCount;
        }

        public void setMixTime(String mixTime) {
            this.mixTime = mixTime;
        }

        public void setMixingstationId(String mixingstationId) {
            this.mixingstationId = mixingstationId;
        }

        public void setModulus(String modulus) {
            this.modulus = modulus;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOpenQuotationId(String openQuotationId) {
            this.openQuotationId = openQuotationId;
        }

        public void setOpenQuotationName(String openQuotationName) {
            this.openQuotationName = openQuotationName;
        }

        public void setOpenQuotationRemakr(String openQuotationRemakr) {
            this.openQuotationRemakr = openQuotationRemakr;
        }

        public void setOrderCreateTime(String orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }

        public void setOrderCreateTimes(String orderCreateTimes) {
            this.orderCreateTimes = orderCreateTimes;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setPartId(String partId) {
            this.partId = partId;
        }

        public void setPartName(String partName) {
            this.partName = partName;
        }

        public void setPartNameDetailed(String partNameDetailed) {
            this.partNameDetailed = partNameDetailed;
        }

        public void setParticleSize(double particleSize) {
            this.particleSize = particleSize;
        }

        public void setPlanCube(String planCube) {
            this.planCube = planCube;
        }

        public void setPlanEndPour(String planEndPour) {
            this.planEndPour = planEndPour;
        }

        public void setPlanEndPourDate(String planEndPourDate) {
            this.planEndPourDate = planEndPourDate;
        }

        public void setPlanStartTime(String planStartTime) {
            this.planStartTime = planStartTime;
        }

        public void setPourStartTime(String pourStartTime) {
            this.pourStartTime = pourStartTime;
        }

        public void setPourStartTimeDate(String pourStartTimeDate) {
            this.pourStartTimeDate = pourStartTimeDate;
        }

        public void setPourTime(String pourTime) {
            this.pourTime = pourTime;
        }

        public void setPourTypeId(int pourTypeId) {
            this.pourTypeId = pourTypeId;
        }

        public void setPourTypeName(String pourTypeName) {
            this.pourTypeName = pourTypeName;
        }

        /**
         * Stores any double as given, including negative values and NaN.
         */
        public void setProjectCube(double projectCube) {
            this.projectCube = projectCube;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setPutOffMsg(String putOffMsg) {
            this.putOffMsg = putOffMsg;
        }

        public void setPutOffTime(String putOffTime) {
            this.putOffTime = putOffTime;
        }

        public void setPutOffUserId(String putOffUserId) {
            this.putOffUserId = putOffUserId;
        }

        public void setRemain(double remain) {
            this.remain = remain;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Keeps the given object reference, so later changes to that RemarkArrBean show through
         * getRemarkArr.
         */
        public void setRemarkArr(RemarkArrBean remarkArr) {
            this.remarkArr = remarkArr;
        }

        /**
         * Keeps the caller's list without copying. Passing null leaves getRemarkObj returning
         * null.
         */
        public void setRemarkObj(List<RemarkObjBean> remarkObj) {
            this.remarkObj = remarkObj;
        }

        public void setSiteDetailed(String siteDetailed) {
            this.siteDetailed = siteDetailed;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public void setSiteImageId(String siteImageId) {
            this.siteImageId = siteImageId;
        }

        public void setSiteImgId(String siteImgId) {
            this.siteImgId = siteImgId;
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

        public void setSlowNumber(String slowNumber) {
            this.slowNumber = slowNumber;
        }

        public void setSlowTime(String slowTime) {
            this.slowTime = slowTime;
        }

        /**
         * No check ties startCube to sumCube or waitCube, so any value is stored.
         */
        public void setStartCube(double startCube) {
            this.startCube = startCube;
        }

        public void setStartOrderUserId(String startOrderUserId) {
            this.startOrderUserId = startOrderUserId;
        }

        /**
         * Any int is accepted and stored unchanged.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public void setSumCube(double sumCube) {
            this.sumCube = sumCube;
        }

        public void setSyRemark(String syRemark) {
            this.syRemark = syRemark;
        }

        public void setTransTime(String transTime) {
            this.transTime = transTime;
        }

        public void setTransTypeId(String transTypeId) {
            this.transTypeId = transTypeId;
        }

        public void setTransTypeName(String transTypeName) {
            this.transTypeName = transTypeName;
        }

        public void setUnloadedTimeId(int unloadedTimeId) {
            this.unloadedTimeId = unloadedTimeId;
        }

        public void setUnloadedTimeName(String unloadedTimeName) {
            this.unloadedTimeName = unloadedTimeName;
        }

        public void setUrgentId(int urgentId) {
            this.urgentId = urgentId;
        }

        public void setUrgentName(String urgentName) {
            this.urgentName = urgentName;
        }

        /**
         * Stores any double as given, including negative values and NaN.
         */
        public void setWaitCube(double waitCube) {
            this.waitCube = waitCube;
        }

        /**
         * Holds one remark text and an int remarkId. It has none of the createUser fields or the
         * did that RemarkObjBean has.
         */
        public static class RemarkArrBean extends BaseBean {
            private String remark;
            private int remarkId;

            public String getRemark() {
                return remark;
            }

            public int getRemarkId() {
                return remarkId;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setRemarkId(int remarkId) {
                this.remarkId = remarkId;
            }
        }

        /**
         * One entry of dxMixStations. isBool is a String and isTrue is a boolean. They are
         * separate fields, and setting one never changes the other.
         */
        public static class DxMixStationsBean extends BaseBean {
            private String isBool;
            private boolean isTrue;
            private String mixProjectId;
            private String mixUrl;
            private String mixUserId;
            private String mixUserName;
            private String mixUserPhone;
            private String mixXy;
            private String mixXyDetailed;
            /**
             * An int here, while DataBean.mixingstationId is a String. An unset value reads 0.
             */
            private int mixingstationId;
            private String stationName;

            public String getIsBool() {
                return isBool;
            }

            public String getMixProjectId() {
                return mixProjectId;
            }

            public String getMixUrl() {
                return mixUrl;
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

            public String getStationName() {
                return stationName;
            }

            /**
             * Under JavaBeans introspection, this getter together with setIsTrue gives the
             * property the name isTrue. Renaming the getter to isTrue() would change the derived
             * property name to true.
             */
            public boolean isIsTrue() {
                return isTrue;
            }

            public void setIsBool(String isBool) {
                this.isBool = isBool;
            }

            /**
             * Stores the flag only; isBool is not updated to match.
             */
            public void setIsTrue(boolean isTrue) {
                this.isTrue = isTrue;
            }

            public void setMixProjectId(String mixProjectId) {
                this.mixProjectId = mixProjectId;
            }

            public void setMixUrl(String mixUrl) {
                this.mixUrl = mixUrl;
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

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }
        }

        /**
         * A remark entry in the remarkObj list. Compared with RemarkArrBean, it adds createTime,
         * the createUser fields and a long did.
         */
        public static class RemarkObjBean extends BaseBean {
            private String createTime;
            private String createUserId;
            private String createUserName;
            private String createUserPosition;
            /**
             * A long, like DataBean.did, so values above Integer.MAX_VALUE fit without overflow.
             */
            private long did;
            private String remark;
            private int remarkId;

            public String getCreateTime() {
                return createTime;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public String getCreateUserPosition() {
                return createUserPosition;
            }

            public long getDid() {
                return did;
            }

            public String getRemark() {
                return remark;
            }

            public int getRemarkId() {
                return remarkId;
            }

            /**
             * Stored as text with no date parsing, so whatever format the caller passes is kept
             * unchanged.
             */
            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public void setCreateUserPosition(String createUserPosition) {
                this.createUserPosition = createUserPosition;
            }

            /**
             * Any long is accepted. No check ties this did to the enclosing DataBean's did.
             */
            public void setDid(long did) {
                this.did = did;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setRemarkId(int remarkId) {
                this.remarkId = remarkId;
            }
        }
    }
}
