/*
 * Holds the result for a single order record: an int code, a message string, and one DataBean with
 * the order's identifier, status, part name, cancellation text and times, title and cube values.
 * The accessors only read and write fields, with no checks, so unset fields read as 0, 0.0 or
 * null.
 */
package com.belnezo.application.bean;

public class MixOutOffOrderBean extends BaseBean {

    private int code;
    /**
     * Null until setData is called, so getData().getDid() on such an object throws
     * NullPointerException.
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

    public static class DataBean extends BaseBean{

        private long did;
        /**
         * Plain int status with no constants defined here; it reads 0 until setOrderStatus is
         * called.
         */
        private int orderStatus;
        private String partName;
        /**
         * The fields canceRemark, canceTime, planStartTIme and ordeCreateTime are spelled the same
         * way in their getters and setters, so a rename has to change the field and both accessors
         * together.
         */
        private String canceRemark;
        private String title;
        private String canceTime;
        private String planStartTIme;
        private String projectCube;
        /**
         * planCube is a double here while projectCube is a String, so comparing the two requires
         * parsing projectCube first.
         */
        private double planCube;
        private String ordeCreateTime;

        public String getCanceRemark() {
            return canceRemark;
        }

        public String getCanceTime() {
            return canceTime;
        }

        public long getDid() {
            return did;
        }

        public String getOrdeCreateTime() {
            return ordeCreateTime;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getPartName() {
            return partName;
        }

        public double getPlanCube() {
            return planCube;
        }

        public String getPlanStartTIme() {
            return planStartTIme;
        }

        public String getProjectCube() {
            return projectCube;
        }

        public String getTitle() {
            return title;
        }

        public void setCanceRemark(String canceRemark) {
            this.canceRemark = canceRemark;
        }

        public void setCanceTime(String canceTime) {
            this.canceTime = canceTime;
        }

        public void setDid(long did) {
            this.did = did;
        }

        public void setOrdeCreateTime(String ordeCreateTime) {
            this.ordeCreateTime = ordeCreateTime;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPartName(String partName) {
            this.partName = partName;
        }

        public void setPlanCube(double planCube) {
            this.planCube = planCube;
        }

        public void setPlanStartTIme(String planStartTIme) {
            this.planStartTIme = planStartTIme;
        }

        public void setProjectCube(String projectCube) {
            this.projectCube = projectCube;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
