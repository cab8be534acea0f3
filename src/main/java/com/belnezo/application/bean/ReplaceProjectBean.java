/*
 * EventBus message that pairs a type string with the chosen project id; both values are set once
 * in the constructor and read through getters.
 */
package com.belnezo.application.bean;

/**
 * EventBus 消息：项目部列表里选中了一个项目（type "replace"）
 */
public class ReplaceProjectBean {
    public String type;
    public String projectId;

    public ReplaceProjectBean(String type, String projectId) {
        this.type = type;
        this.projectId = projectId;
    }

    public String getType() {
        return type;
    }

    public String getProjectId() {
        return projectId;
    }
}
