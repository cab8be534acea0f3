/* Stand-in for OkGo 3's Progress (com.lzy.okgo, not served): bytes moved so far of a body. */
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {

    public long currentSize;
    public long totalSize;
    public float fraction;
}
