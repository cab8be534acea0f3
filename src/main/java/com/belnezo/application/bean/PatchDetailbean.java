/*
 * Holds one page of the user's own requests: a total over all pages, and rows with the type name,
 * time, remark, status, refusal reason and image text.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * 我的补卡申请：status 1 未审核，2 已同意，3 已拒绝
 */
public class PatchDetailbean extends BaseBean {
    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        public int total;
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends BaseBean {
            public String att_name;
            public String reiss_time;
            public String remark;
            /**
             * Defaults to 0 when missing, which is outside the three known states, so a switch
             * over it needs a default branch.
             */
            public int status;
            /**
             * Null when the reply leaves it out. imgEncode is likewise kept as one String and is
             * not decoded here.
             */
            public String refuse_case;
            public String imgEncode;

            public String getAtt_name() {
                return att_name;
            }

            public String getReiss_time() {
                return reiss_time;
            }

            public String getRemark() {
                return remark;
            }

            public int getStatus() {
                return status;
            }

            public String getRefuse_case() {
                return refuse_case;
            }

            public String getImgEncode() {
                return imgEncode;
            }
        }
    }
}
