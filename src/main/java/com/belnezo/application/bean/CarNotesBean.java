/*
 * Holds one page of a vehicle's past orders: a total count and the rows of that page, each with an
 * id, names, a cube value and a time. Every field is private with a getter only, so nothing in
 * this class writes them. Unlike the outer class, the nested types do not extend BaseBean.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * 车辆历史订单（运输记录），分页
 */
public class CarNotesBean extends BaseBean {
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
        /**
         * Counts rows over all pages, so compare it with what has been loaded to tell whether more
         * pages remain. For example, a total of 25 at 10 rows per page gives three pages.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * A long, unlike the int ids in the other beans, so large ids fit without overflow.
             */
            private long id;
            private String projectName;
            private String partName;
            private String concent;
            /**
             * Kept as text, so a caller must parse it before doing any arithmetic.
             */
            private String cube;
            private String time;

            public long getId() {
                return id;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getPartName() {
                return partName;
            }

            public String getConcent() {
                return concent;
            }

            public String getCube() {
                return cube;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
