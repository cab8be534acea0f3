/*
 * Holds transport progress for one order: the top-level result carries an int code, a message
 * string and one DataBean. The DataBean pairs a single NodeBean describing the order's stages with
 * a count and a list of PageBean entries. All types are plain mutable holders: each getter returns
 * the stored field and each setter stores its argument unchanged, with no derivation between
 * fields. Unset fields read as 0, 0.0 or null, depending on their type.
 */
package com.belnezo.application.bean;

import java.util.List;

public class MixTransportProgressBean  extends BaseBean {
    private int code;
    /**
     * Null until setData is called, so readers must check it before reaching node, countCar or
     * page.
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
     * Static nested and, unlike the outer class, not a BaseBean subclass; it can be created on its
     * own as new MixTransportProgressBean.DataBean().
     */
    public static class DataBean {

        private NodeBean node;
        /**
         * Stored independently of page, and nothing here keeps countCar equal to page.size(), so a
         * list of 3 entries can sit beside a countCar of 0 if only setPage was called.
         */
        private int countCar;
        /**
         * Null until setPage is called; the getter hands back this same list, not a copy, so edits
         * a caller makes change the stored data.
         */
        private List<PageBean> page;

        public int getCountCar() {
            return countCar;
        }

        public NodeBean getNode() {
            return node;
        }

        public List<PageBean> getPage() {
            return page;
        }

        public void setCountCar(int countCar) {
            this.countCar = countCar;
        }

        public void setNode(NodeBean node) {
            this.node = node;
        }

        public void setPage(List<PageBean> page) {
            this.page = page;
        }

        /**
         * Order-level stage summary; like PageBean, it is static nested and can be instantiated
         * without any outer object.
         */
        public static class NodeBean {

            private String planEndPourTime;
            private String gearTime;
            private String formulaTime;
            /**
             * status is a String while statusId is an int; the two are set separately and nothing
             * here keeps them in step, so one may change without the other.
             */
            private String status;
            private int statusId;
            private String mixTime;
            /**
             * did is a String in NodeBean and PageBean but a long in the order beans of this
             * package, so matching records across them needs a conversion by the caller.
             */
            private String did;
            /**
             * Int flag: unset reads as 0, and any other number is stored as given.
             */
            private int isOpenQuotation;
            private String orderCreateTime;
            /**
             * Separate from orderCreateTime; this holder does not derive one from the other, so
             * both must be set when both are needed.
             */
            private String orderTimeYmd;

            public String getDid() {
                return did;
            }

            public String getFormulaTime() {
                return formulaTime;
            }

            public String getGearTime() {
                return gearTime;
            }

            public int getIsOpenQuotation() {
                return isOpenQuotation;
            }

            public String getMixTime() {
                return mixTime;
            }

            public String getOrderCreateTime() {
                return orderCreateTime;
            }

            public String getOrderTimeYmd() {
                return orderTimeYmd;
            }

            public String getPlanEndPourTime() {
                return planEndPourTime;
            }

            public String getStatus() {
                return status;
            }

            public int getStatusId() {
                return statusId;
            }

            public void setDid(String did) {
                this.did = did;
            }

            public void setFormulaTime(String formulaTime) {
                this.formulaTime = formulaTime;
            }

            public void setGearTime(String gearTime) {
                this.gearTime = gearTime;
            }

            public void setIsOpenQuotation(int isOpenQuotation) {
                this.isOpenQuotation = isOpenQuotation;
            }

            public void setMixTime(String mixTime) {
                this.mixTime = mixTime;
            }

            public void setOrderCreateTime(String orderCreateTime) {
                this.orderCreateTime = orderCreateTime;
            }

            public void setOrderTimeYmd(String orderTimeYmd) {
                this.orderTimeYmd = orderTimeYmd;
            }

            public void setPlanEndPourTime(String planEndPourTime) {
                this.planEndPourTime = planEndPourTime;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatusId(int statusId) {
                this.statusId = statusId;
            }
        }

        /**
         * One entry of the page list, holding the car, time, volume, status and rating fields of
         * that entry.
         */
        public static class PageBean {

            /**
             * rating is an int, so an entry never rated reads as 0, which cannot be told apart
             * from an explicit 0 set by a caller.
             */
            private int rating;
            private String outMixTime;
            /**
             * canCube and gearCube are doubles defaulting to 0.0, while all time fields in this
             * class are Strings with no format check.
             */
            private double canCube;
            private String orderCreateTime;
            private String endTime;
            private String gearTime;
            /**
             * carStatus is an int and statusOrder a String; they are independent fields with no
             * mapping between them in this class.
             */
            private int carStatus;
            private double gearCube;
            private String carNumber;
            private String statusOrder;
            private String pourTime;
            private String did;
            private String endMixTime;
            private String startMixTime;
            private String ratingContent;
            /**
             * The name concent is used as spelled in the field, getter and setter, so a rename
             * must change all three together.
             */
            private String concent;
            private String pourStartTime;
            private String carName;
            private String planEndPourTime;
            private String carPhone;
            /**
             * Stored on its own rather than derived from startMixTime, so setting one leaves the
             * other unchanged.
             */
            private String startMixTimeYyyyMMdd;
            /**
             * id is a primitive long that reads 0 when unset, and it is separate from the String
             * did above.
             */
            private long id;

            public double getCanCube() {
                return canCube;
            }

            public String getCarName() {
                return carName;
            }

            public String getCarNumber() {
                return carNumber;
            }

            public String getCarPhone() {
                return carPhone;
            }

            public int getCarStatus() {
                return carStatus;
            }

            public String getConcent() {
                return concent;
            }

            public String getDid() {
                return did;
            }

            public String getEndMixTime() {
                return endMixTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public double getGearCube() {
                return gearCube;
            }

            public String getGearTime() {
                return gearTime;
            }

            public long getId() {
                return id;
            }

            public String getOrderCreateTime() {
                return orderCreateTime;
            }

            public String getOutMixTime() {
                return outMixTime;
            }

            public String getPlanEndPourTime() {
                return planEndPourTime;
            }

            public String getPourStartTime() {
                return pourStartTime;
            }

            public String getPourTime() {
                return pourTime;
            }

            public int getRating() {
                return rating;
            }

            public String getRatingContent() {
                return ratingContent;
            }

            public String getStartMixTime() {
                return startMixTime;
            }

            public String getStartMixTimeYyyyMMdd() {
                return startMixTimeYyyyMMdd;
            }

            public String getStatusOrder() {
                return statusOrder;
            }



            /**
             * The setters below store each argument unchanged; no range or null check is applied.
             */
            public void setCanCube(double canCube) {
                this.canCube = canCube;
            }


            public void setCarName(String carName) {
                this.carName = carName;
            }

            public void setCarNumber(String carNumber) {
                this.carNumber = carNumber;
            }

            public void setCarPhone(String carPhone) {
                this.carPhone = carPhone;
            }

            public void setCarStatus(int carStatus) {
                this.carStatus = carStatus;
            }

            public void setConcent(String concent) {
                this.concent = concent;
            }

            public void setDid(String did) {
                this.did = did;
            }

            public void setEndMixTime(String endMixTime) {
                this.endMixTime = endMixTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setGearCube(double gearCube) {
                this.gearCube = gearCube;
            }

            public void setGearTime(String gearTime) {
                this.gearTime = gearTime;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setOrderCreateTime(String orderCreateTime) {
                this.orderCreateTime = orderCreateTime;
            }

            public void setOutMixTime(String outMixTime) {
                this.outMixTime = outMixTime;
            }

            public void setPlanEndPourTime(String planEndPourTime) {
                this.planEndPourTime = planEndPourTime;
            }

            public void setPourStartTime(String pourStartTime) {
                this.pourStartTime = pourStartTime;
            }

            public void setPourTime(String pourTime) {
                this.pourTime = pourTime;
            }

            public void setRating(int rating) {
                this.rating = rating;
            }

            public void setRatingContent(String ratingContent) {
                this.ratingContent = ratingContent;
            }

            public void setStartMixTime(String startMixTime) {
                this.startMixTime = startMixTime;
            }

            public void setStartMixTimeYyyyMMdd(String startMixTimeYyyyMMdd) {
                this.startMixTimeYyyyMMdd = startMixTimeYyyyMMdd;
            }

            public void setStatusOrder(String statusOrder) {
                this.statusOrder = statusOrder;
            }
        }
    }
}
