/*
 * Response model whose data is a plain list of attendance time-range strings, with code and msg
 * for the status.
 */
package com.belnezo.application.bean;

import java.util.List;

/**
 * 可选的考勤时间范围
 */
public class TimeSpaceBean extends BaseBean {
    public int code;
    public String msg;
    public List<String> data;

    public List<String> getData() {
        return data;
    }
}
