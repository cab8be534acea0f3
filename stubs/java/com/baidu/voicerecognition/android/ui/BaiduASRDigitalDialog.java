/* Stand-in for the Baidu speech dialog (com.baidu.voicerecognition.android.ui, not served): the digital
   style of the dialog; listens as BaiduASRDialog does. */
package com.baidu.voicerecognition.android.ui;

public class BaiduASRDigitalDialog extends BaiduASRDialog {
}
