/*
 * Makes subclasses Serializable; its serialVersionUID pins only this class's version.
 */
package com.belnezo.application.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    public BaseBean() {
        super();
    }

    private static final long serialVersionUID = 5213230387175987837L;
}
