/*
 * Holds one page of saved sites: totalCount across all pages and the rows of this page, each with
 * an int siteId, the site text, coordinates, details and an image id.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * getSiteRows：收藏的施工位置，分页
 */
public class LocationCollectionBean extends BaseBean {
    public int code;
    public String msg;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        /**
         * Counts all saved sites, not just these rows. More pages remain while the rows loaded so
         * far number fewer than totalCount.
         */
        public int totalCount;
        public List<RowsBean> rows;

        public int getTotalCount() {
            return totalCount;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean extends BaseBean {
            public int siteId;
            public String site;
            public String siteXy;
            public String siteDetails;
            /**
             * The image id is text here, while siteId is an int.
             */
            public String siteImageId;

            public int getSiteId() {
                return siteId;
            }

            public String getSite() {
                return site;
            }

            public String getSiteXy() {
                return siteXy;
            }

            public String getSiteDetails() {
                return siteDetails;
            }

            public String getSiteImageId() {
                return siteImageId;
            }
        }
    }
}
