/*
 * Holds one page of attendance requests awaiting approval. It has a total over all pages, and each
 * row carries the requester, the type, the time, remarks, a refusal reason, an image text and the
 * isTrue marker.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * 待审批或已审批的补卡申请；isTrue 为 "true" 时该月考勤已确认
 */
public class PatchApprovalDetailbean extends BaseBean {
    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        /**
         * total counts every page. list holds only this page and is null when the reply has none.
         */
        public int total;
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends BaseBean {
            /**
             * The row id is an int while user_id is a String, so the two must be compared in
             * different ways.
             */
            public int id;
            public String user_id;
            public String user_name;
            public String att_type;
            public String att_name;
            /**
             * An int that reads 0 when missing.
             */
            public int status;
            public String reiss_time;
            public String remark;
            public String refuse_case;
            public String imgEncode;
            /**
             * A String, not a boolean. Test it with "true".equals(isTrue), which also gives false
             * for null.
             */
            public String isTrue;

            public int getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getAtt_type() {
                return att_type;
            }

            public String getAtt_name() {
                return att_name;
            }

            public int getStatus() {
                return status;
            }

            public String getReiss_time() {
                return reiss_time;
            }

            public String getRemark() {
                return remark;
            }

            public String getRefuse_case() {
                return refuse_case;
            }

            public String getImgEncode() {
                return imgEncode;
            }

            public String getIsTrue() {
                return isTrue;
            }
        }
    }
}
