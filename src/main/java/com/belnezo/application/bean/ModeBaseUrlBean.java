/*
 * Holds the latest version details and the service addresses: version text, a download link, a
 * force flag, change notes, per-service hosts in ApiHostBean and a shared domain in
 * SystemApiConfigBean. All fields are private with getters only, so nothing in this class writes
 * them. Either nested object is null when the reply leaves it out.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * getLastInfo：最新版本信息和各服务的地址
 */
public class ModeBaseUrlBean extends BaseBean {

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

    public static class DataBean extends BaseBean {

        /**
         * The version stays text, so ordering two versions needs each part parsed. Comparing the
         * strings directly puts 1.10 before 1.9.
         */
        private String version;
        private String downloadUrl;
        /**
         * A primitive boolean, so a reply without it reads as false.
         */
        private boolean force;
        /**
         * Null when the reply has no notes. When present, it is returned as the same list, not a
         * copy.
         */
        private List<String> fixInfo;
        private ApiHostBean apiHost;
        private SystemApiConfigBean systemApiConfig;

        public String getVersion() {
            return version;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public boolean isForce() {
            return force;
        }

        public List<String> getFixInfo() {
            return fixInfo;
        }

        public ApiHostBean getApiHost() {
            return apiHost;
        }

        public SystemApiConfigBean getSystemApiConfig() {
            return systemApiConfig;
        }

        // 各服务的地址（结尾不带 /）
        public static class ApiHostBean extends BaseBean {

            /**
             * Each of the eleven hosts is a separate field and can be null on its own, so check
             * the one a call needs.
             */
            private String user;
            private String permission;
            private String eva;
            private String finance;
            private String materials;
            private String hrs;
            private String device;
            private String mix;
            private String proplans;
            private String aq;
            private String fr;

            public String getUser() {
                return user;
            }

            public String getPermission() {
                return permission;
            }

            public String getEva() {
                return eva;
            }

            public String getFinance() {
                return finance;
            }

            public String getMaterials() {
                return materials;
            }

            public String getHrs() {
                return hrs;
            }

            public String getDevice() {
                return device;
            }

            public String getMix() {
                return mix;
            }

            public String getProplans() {
                return proplans;
            }

            public String getAq() {
                return aq;
            }

            public String getFr() {
                return fr;
            }
        }

        // 单一域名的单位：所有服务共用 domain
        public static class SystemApiConfigBean extends BaseBean {

            /**
             * Null when the reply does not set it.
             */
            private String domain;

            public String getDomain() {
                return domain;
            }
        }
    }
}
