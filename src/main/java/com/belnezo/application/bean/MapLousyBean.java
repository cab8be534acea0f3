/*
 * Holds a vehicle track: a list of timed points plus the mix plant and pour site positions with
 * their radii. Every field is private with a getter only. Unlike the outer class, the nested types
 * do not extend BaseBean.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * 车辆轨迹：轨迹点 xy，搅拌站与浇筑点坐标（"纬度,经度"）和半径
 */
public class MapLousyBean extends BaseBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<XyBean> xy;
        private String mixXy;
        private String pourXy;
        /**
         * Radii are text, so a caller must parse them before use. A null or non-numeric value
         * fails at that parse, not here.
         */
        private String mixRadius;
        private String pourRadius;

        public List<XyBean> getXy() {
            return xy;
        }

        public String getMixXy() {
            return mixXy;
        }

        public String getPourXy() {
            return pourXy;
        }

        public String getMixRadius() {
            return mixRadius;
        }

        public String getPourRadius() {
            return pourRadius;
        }

        /**
         * 轨迹点：x 纬度，y 经度
         */
        public static class XyBean {
            private String x;
            private String y;
            /**
             * Each point keeps its time as text, and the points keep the order in which the list
             * holds them.
             */
            private String time;

            public String getX() {
                return x;
            }

            public String getY() {
                return y;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
