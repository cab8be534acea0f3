/*
 * Carries the selected node's id and name as final Strings, so an event cannot change after it is
 * built. The form of the name is not checked.
 */
package com.belnezo.application.bean;

/**
 * EventBus 消息：部位树里选中的部位（id 与 "A/B/" 形式的名称）
 */
public class MessageTrreEvent {
    public final String treeId;
    public final String treeName;

    public MessageTrreEvent(String treeId, String treeName) {
        this.treeId = treeId;
        this.treeName = treeName;
    }

    public String getTreeId() {
        return treeId;
    }

    public String getTreeName() {
        return treeName;
    }
}
