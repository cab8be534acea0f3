/*
 * Holds a paged list of order rows as plain mutable state: a top-level result carries an int code,
 * a message string and one DataBean, the DataBean carries paging counters and a list of RowsBean
 * entries, and each RowsBean carries the fields of one row. Nothing here computes, validates or
 * converts. Every getter returns the field as last set and every setter stores its argument
 * unchanged. Data enters only through the setters, so a value never set reads as 0, 0.0 or null.
 */
package com.belnezo.application.bean;

import java.util.List;

public class MixOrderListBean  extends  BaseBean{
       /**
        * Stays 0 until setCode is called; the class gives no meaning to any particular value, so
        * success checks belong to the caller.
        */
       private int code;
       /**
        * Null until setData is called, so a chain such as getData().getRows() throws
        * NullPointerException on an object whose data was never set.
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

    /**
     * Static nested, so it can be created as new MixOrderListBean.DataBean() with no outer
     * instance; unlike the outer class and RowsBean, it does not extend BaseBean.
     */
    public static class DataBean {

        /**
         * The five paging counters are stored independently and nothing here derives one from
         * another, so with totalCount 45 and pageSize 10, totalPage reads whatever value was set,
         * or 0 if none was.
         */
        private int currPage;
        private int pageSize;
        private List<RowsBean> rows;
        private int skips;
        private int totalCount;
        private int totalPage;

        public int getCurrPage() {
            return currPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        /**
         * Returns the stored list itself, not a copy, and null if setRows was never called;
         * changes made through this reference show up in later calls.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        public int getSkips() {
            return skips;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setCurrPage(int currPage) {
            this.currPage = currPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Keeps the caller's list reference as given, including null; later edits the caller makes
         * to that list are seen through getRows.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public void setSkips(int skips) {
            this.skips = skips;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * One row of the list; static nested, so it can be built on its own as new
         * MixOrderListBean.DataBean.RowsBean().
         */
        public static class RowsBean  extends BaseBean{

            /**
             * Kept as a primitive long, so an unset value reads as 0 rather than null.
             */
            private long did;
            private String listerName;
            private String listerPhone;
            private String number;
            private String laborForceId;
            private String laborForceStr;
            private String dutyPerson;
            private String partName;
            private String partNameDetailed;
            private String partId;
            private String mark;
            private String siteDetailed;
            /**
             * Plain int with no named constants here, so the meaning of each status value lives
             * with the code that reads it; unset reads as 0.
             */
            private int status;
            private String orderCreateTime;
            /**
             * Held as a String while addCube and remain are doubles, so arithmetic that mixes them
             * needs the caller to parse this value first, and non-numeric text would fail at that
             * step.
             */
            private String cube;
            private double remain;
            private double addCube;
            /**
             * All time fields in this row are Strings stored as given; no date format is enforced
             * or parsed here.
             */
            private String pourTime;
            private String planCube;
            private String planEndPour;
            private String pourStartTime;
            /**
             * isAsk and isOpenQuotation are ints rather than booleans, so an unset field reads as
             * 0 and any other number is accepted unchanged.
             */
            private int isAsk;
            private int isOpenQuotation;

            public double getAddCube() {
                return addCube;
            }

            public String getCube() {
                return cube;
            }

            public long getDid() {
                return did;
            }

            public String getDutyPerson() {
                return dutyPerson;
            }

            public int getIsAsk() {
                return isAsk;
            }

            public int getIsOpenQuotation() {
                return isOpenQuotation;
            }

            public String getLaborForceId() {
                return laborForceId;
            }

            public String getLaborForceStr() {
                return laborForceStr;
            }

            public String getListerName() {
                return listerName;
            }

            public String getListerPhone() {
                return listerPhone;
            }

            public String getMark() {
                return mark;
            }

            public String getNumber() {
                return number;
            }

            public String getOrderCreateTime() {
                return orderCreateTime;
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

            public String getPlanCube() {
                return planCube;
            }

            public String getPlanEndPour() {
                return planEndPour;
            }

            public String getPourStartTime() {
                return pourStartTime;
            }

            public String getPourTime() {
                return pourTime;
            }

            public double getRemain() {
                return remain;
            }

            public String getSiteDetailed() {
                return siteDetailed;
            }

            public int getStatus() {
                return status;
            }

            public void setAddCube(double addCube) {
                this.addCube = addCube;
            }

            public void setCube(String cube) {
                this.cube = cube;
            }

            public void setDid(long did) {
                this.did = did;
            }

            public void setDutyPerson(String dutyPerson) {
                this.dutyPerson = dutyPerson;
            }

            public void setIsAsk(int isAsk) {
                this.isAsk = isAsk;
            }

            public void setIsOpenQuotation(int isOpenQuotation) {
                this.isOpenQuotation = isOpenQuotation;
            }

            public void setLaborForceId(String laborForceId) {
                this.laborForceId = laborForceId;
            }

            public void setLaborForceStr(String laborForceStr) {
                this.laborForceStr = laborForceStr;
            }

            public void setListerName(String listerName) {
                this.listerName = listerName;
            }

            public void setListerPhone(String listerPhone) {
                this.listerPhone = listerPhone;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setOrderCreateTime(String orderCreateTime) {
                this.orderCreateTime = orderCreateTime;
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

            public void setPlanCube(String planCube) {
                this.planCube = planCube;
            }

            public void setPlanEndPour(String planEndPour) {
                this.planEndPour = planEndPour;
            }

            public void setPourStartTime(String pourStartTime) {
                this.pourStartTime = pourStartTime;
            }

            public void setPourTime(String pourTime) {
                this.pourTime = pourTime;
            }

            public void setRemain(double remain) {
                this.remain = remain;
            }

            public void setSiteDetailed(String siteDetailed) {
                this.siteDetailed = siteDetailed;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
