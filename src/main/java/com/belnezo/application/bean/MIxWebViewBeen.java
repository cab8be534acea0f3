/*
 * Packs a register value and an order id, both set once by the constructor.
 */
package com.belnezo.application.bean;

/**
 * getAppOrderId 回传给网页：{register, orderId}
 */
public class MIxWebViewBeen extends BaseBean {

    private String register;
    private String orderId;

    /**
     * Both arguments are Strings, so passing them in swapped order compiles and silently swaps the
     * fields.
     */
    public MIxWebViewBeen(String register, String orderId) {
        this.register = register;
        this.orderId = orderId;
    }
}
