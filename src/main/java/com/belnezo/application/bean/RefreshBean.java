/*
 * Response model for a token refresh with private fields and getters only. code and msg carry the
 * status, and data holds the new token, its expire value and the avatar path.
 */
package com.belnezo.application.bean;

/**
 * 刷新token：data.token、data.expire（毫秒）、data.avatarPath
 */
public class RefreshBean extends BaseBean {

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
        private String token;
        private int expire;
        private String avatarPath;

        public String getToken() {
            return token;
        }

        public int getExpire() {
            return expire;
        }

        public String getAvatarPath() {
            return avatarPath;
        }
    }
}
