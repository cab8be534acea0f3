/* Stand-in for the Baidu speech dialog (com.baidu.voicerecognition.android.ui, not served): what the
   dialog is given before it opens, the recogniser's start parameters. */
package com.baidu.voicerecognition.android.ui;

import java.util.Map;

public class DigitalDialogInput {

    protected final Map<String, Object> startParams;

    public DigitalDialogInput(Map<String, Object> startParams) {
        this.startParams = startParams;
    }

    public Map<String, Object> getStartParams() {
        return startParams;
    }
}
