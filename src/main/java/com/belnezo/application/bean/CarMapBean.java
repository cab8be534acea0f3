/*
 * Holds a response envelope of code, msg and a DataBean whose payload combines a CarTypeCountBean
 * of int fields, a list of CarNumberBean entries and a list of ListBean entries, each with raw xy
 * strings, one NodeBean, one XyPojoBean and a list of XysBean. Coordinates appear both as plain
 * Strings (mixXy, pourXy, xy) and as objects with String x, y and time, so the same kind of data
 * is reached in two shapes. Only the outer class extends BaseBean. All members are plain fields
 * whose accessors store or return references without checks, copies or derived values.
 */
package com.belnezo.application.bean;

import java.util.List;

public class CarMapBean extends BaseBean{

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

    public static class DataBean {

        private CarTypeCountBean carTypeCount;
        /**
         * mixName and mixXy here are separate from the mixName in CarTypeCountBean and the mixXy
         * in each ListBean; nothing keeps the copies equal, so a caller updating one must update
         * the others itself.
         */
        private String mixName;
        private String mixXy;
        /**
         * carNumber here is a list of CarNumberBean objects, whereas ListBean has a String
         * carnumber and NodeBean a String carNumber; the three share a name but not a type.
         */
        private List<CarNumberBean> carNumber;
        private List<ListBean> list;

        public List<CarNumberBean> getCarNumber() {
            return carNumber;
        }

        public CarTypeCountBean getCarTypeCount() {
            return carTypeCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getMixName() {
            return mixName;
        }

        public String getMixXy() {
            return mixXy;
        }

        public void setCarNumber(List<CarNumberBean> carNumber) {
            this.carNumber = carNumber;
        }

        public void setCarTypeCount(CarTypeCountBean carTypeCount) {
            this.carTypeCount = carTypeCount;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setMixName(String mixName) {
            this.mixName = mixName;
        }

        public void setMixXy(String mixXy) {
            this.mixXy = mixXy;
        }

        /**
         * carTotal is set on its own and never derived from dzc, err, kh, xz or ys, so no sum rule
         * holds between them; each int stays 0 until set.
         */
        public static class CarTypeCountBean {

            private int carTotal;
            private int dzc;
            private int err;
            private int kh;
            private String mixName;
            private int xz;
            private int ys;

            public int getCarTotal() {
                return carTotal;
            }

            public int getDzc() {
                return dzc;
            }

            public int getErr() {
                return err;
            }

            public int getKh() {
                return kh;
            }

            public String getMixName() {
                return mixName;
            }

            public int getXz() {
                return xz;
            }

            public int getYs() {
                return ys;
            }

            public void setCarTotal(int carTotal) {
                this.carTotal = carTotal;
            }

            public void setDzc(int dzc) {
                this.dzc = dzc;
            }

            public void setErr(int err) {
                this.err = err;
            }

            public void setKh(int kh) {
                this.kh = kh;
            }

            public void setMixName(String mixName) {
                this.mixName = mixName;
            }

            public void setXz(int xz) {
                this.xz = xz;
            }

            public void setYs(int ys) {
                this.ys = ys;
            }
        }

        /**
         * Pairs a long id with a carName; being a long, id holds values beyond the int range
         * without overflow.
         */
        public static class CarNumberBean {

            private String carName;
            private long id;

            public String getCarName() {
                return carName;
            }

            public long getId() {
                return id;
            }

            public void setCarName(String carName) {
                this.carName = carName;
            }

            public void setId(long id) {
                this.id = id;
            }
        }

        public static class ListBean {

            private String carnumber;
            private String concent;
            /**
             * Defaults to 0 when unset, so a 0 here cannot be told apart from an id that was never
             * set.
             */
            private long id;
            private String mixXy;
            private NodeBean node;
            /**
             * mixXy, pourXy and xy are kept as raw Strings; callers do any splitting or parsing,
             * and malformed text is not caught here.
             */
            private String pourXy;
            /**
             * An int that defaults to 0; NodeBean has its own status, and the two are set
             * independently and may differ.
             */
            private int status;
            private String type;
            private String xy;
            /**
             * xyPojo holds a single XyPojoBean while xys holds a list of XysBean; both classes
             * have the same three String fields but are distinct types, so an XyPojoBean cannot be
             * added to xys without copying its fields into a new XysBean.
             */
            private XyPojoBean xyPojo;
            private List<XysBean> xys;

            public String getCarnumber() {
                return carnumber;
            }

            public String getConcent() {
                return concent;
            }

            public long getId() {
                return id;
            }

            public String getMixXy() {
                return mixXy;
            }

            public NodeBean getNode() {
                return node;
            }

            public String getPourXy() {
                return pourXy;
            }

            public int getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            public String getXy() {
                return xy;
            }

            public XyPojoBean getXyPojo() {
                return xyPojo;
            }

            public List<XysBean> getXys() {
                return xys;
            }

            public void setCarnumber(String carnumber) {
                this.carnumber = carnumber;
            }

            public void setConcent(String concent) {
                this.concent = concent;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setMixXy(String mixXy) {
                this.mixXy = mixXy;
            }

            public void setNode(NodeBean node) {
                this.node = node;
            }

            public void setPourXy(String pourXy) {
                this.pourXy = pourXy;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setXy(String xy) {
                this.xy = xy;
            }

            public void setXyPojo(XyPojoBean xyPojo) {
                this.xyPojo = xyPojo;
            }

            public void setXys(List<XysBean> xys) {
                this.xys = xys;
            }

            /**
             * Reached from a ListBean through node; carId is a String while id is a long, so the
             * two identifiers cannot be compared directly.
             */
            public static class NodeBean {

                private String carId;
                private String carName;
                private String carNumber;
                private String carPhone;
                /**
                 * concent and status repeat same-named fields of the enclosing ListBean; each copy
                 * is set on its own.
                 */
                private String concent;
                /**
                 * cube and endPourTime are Strings, so any numeric or time arithmetic on them
                 * needs parsing by the caller.
                 */
                private String cube;
                private String endPourTime;
                private long id;
                private String partName;
                private int status;

                public String getCarId() {
                    return carId;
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

                public String getConcent() {
                    return concent;
                }

                public String getCube() {
                    return cube;
                }

                public String getEndPourTime() {
                    return endPourTime;
                }

                public long getId() {
                    return id;
                }

                public String getPartName() {
                    return partName;
                }

                public int getStatus() {
                    return status;
                }

                public void setCarId(String carId) {
                    this.carId = carId;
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

                public void setConcent(String concent) {
                    this.concent = concent;
                }

                public void setCube(String cube) {
                    this.cube = cube;
                }

                public void setEndPourTime(String endPourTime) {
                    this.endPourTime = endPourTime;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public void setPartName(String partName) {
                    this.partName = partName;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }

            /**
             * x, y and time are all Strings; a missing field stays null rather than 0, so numeric
             * use must check for null before parsing.
             */
            public static class XyPojoBean {

                private String time;
                private String x;
                private String y;

                public String getTime() {
                    return time;
                }

                public String getX() {
                    return x;
                }

                public String getY() {
                    return y;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public void setX(String x) {
                    this.x = x;
                }

                public void setY(String y) {
                    this.y = y;
                }
            }

            /**
             * Has the same fields as XyPojoBean but is a separate class, so a change to one shape
             * leaves the other as it was.
             */
            public static class XysBean {

                private String time;
                private String x;
                private String y;

                public String getTime() {
                    return time;
                }

                public String getX() {
                    return x;
                }

                public String getY() {
                    return y;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public void setX(String x) {
                    this.x = x;
                }

                public void setY(String y) {
                    this.y = y;
                }
            }
        }
    }
}
