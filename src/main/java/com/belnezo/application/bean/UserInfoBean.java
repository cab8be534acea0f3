/*
 * Response model for the current user's profile. code and msg carry the status, and data holds the
 * profile fields, all as strings, including id. All fields are private and have getters only.
 */
package com.belnezo.application.bean;

public class UserInfoBean extends BaseBean {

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

    /**
     * Extends BaseBean like the outer class, so the nested profile can be passed wherever a
     * BaseBean is accepted.
     */
    public static class DataBean extends BaseBean {

        private String id;
        private String name;
        private String userName;
        private String phone;
        private String departName;
        private String simpleName;
        private String jobName;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhone() {
            return phone;
        }

        public String getDepartName() {
            return departName;
        }

        public String getSimpleName() {
            return simpleName;
        }

        public String getJobName() {
            return jobName;
        }
    }
}
