/*
 * Holds a login-style response: a numeric code, a message and a data payload carrying a token, its
 * expiry, an avatar path, a unit or project and a nested user record. The user record has profile
 * text fields and a list of permission strings. Every level is a plain getter and setter holder
 * extending BaseBean, with no defaults and no validation. Object and list fields read back as null
 * until they are set, and the code reads back as 0.
 */
package com.belnezo.application.bean;

import java.util.List;

public class AccountNumberBean extends BaseBean {

    /**
     * Status code of the response; it reads 0 when nothing set it.
     */
    private int code;
    /**
     * Account payload; null until setData is called.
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

    public static class DataBean extends BaseBean{

        /**
         * Expiry that goes with Token; it is kept as raw text and never parsed here.
         */
        private String Expire;
        /**
         * The capitalised names Expire and Token are used as they stand in both the fields and the
         * setter parameters.
         */
        private String Token;
        private String avatarPath;
        private String unitOrProject;
        /**
         * Nested user profile; null when the response carried none.
         */
        private UserBean user;

        public String getAvatarPath() {
            return avatarPath;
        }

        public String getExpire() {
            return Expire;
        }

        public String getToken() {
            return Token;
        }

        public String getUnitOrProject() {
            return unitOrProject;
        }

        public UserBean getUser() {
            return user;
        }

        public void setAvatarPath(String avatarPath) {
            this.avatarPath = avatarPath;
        }

        public void setExpire(String Expire) {
            this.Expire = Expire;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public void setUnitOrProject(String unitOrProject) {
            this.unitOrProject = unitOrProject;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Profile of the account holder; every field is text except perms.
         */
        public static class UserBean extends BaseBean{

            private String departName;
            private String id;
            private String identityName;
            private String jobName;
            private String name;
            private String phone;
            /**
             * Permission strings; getPerms returns this same list object, so changes made through
             * it show up in this bean.
             */
            private List<String> perms;

            public String getDepartName() {
                return departName;
            }

            public String getId() {
                return id;
            }

            public String getIdentityName() {
                return identityName;
            }

            public String getJobName() {
                return jobName;
            }

            public String getName() {
                return name;
            }

            public List<String> getPerms() {
                return perms;
            }

            public String getPhone() {
                return phone;
            }

            public void setDepartName(String departName) {
                this.departName = departName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIdentityName(String identityName) {
                this.identityName = identityName;
            }

            public void setJobName(String jobName) {
                this.jobName = jobName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPerms(List<String> perms) {
                this.perms = perms;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
