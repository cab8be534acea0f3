/*
 * Response model for one page of supplier survey evaluations, with status in code and msg. data
 * holds total, which counts records across all pages, and list, which holds this page's records.
 * Each record carries an int id, display strings and the showBtn flag.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * 供应商考察评价列表（/materials/supply/supplierSurvey/findAll）：一页的记录和总数
 */
public class SurveyEvaluationBean extends BaseBean {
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

    public static class DataBean {
        /**
         * Counts records across all pages, so it can exceed list.size().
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
            private int id;
            // 供应商、供应物资、考察日期、评价得分（未评价时为空）
            private String supplierName;
            private String product;
            private String surveyDate;
            /**
             * Kept as a String rather than a number, so a record that has not been evaluated can
             * carry an empty value.
             */
            private String score;
            // 当前用户还能评价
            private boolean showBtn;

            public int getId() {
                return id;
            }

            public String getSupplierName() {
                return supplierName;
            }

            public String getProduct() {
                return product;
            }

            public String getSurveyDate() {
                return surveyDate;
            }

            public String getScore() {
                return score;
            }

            public boolean getShowBtn() {
                return showBtn;
            }
        }
    }
}
