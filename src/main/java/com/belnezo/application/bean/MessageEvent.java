/*
 * Carries one text message. The field is final, so an event never changes after it is built.
 */
package com.belnezo.application.bean;

/**
 * EventBus 消息：一段文字
 */
public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
