/*
 * Voice dialog input that carries the recognition controller and config alongside the
 * start-parameter map, which goes unchanged to DigitalDialogInput.
 */
package unnamed;

import com.baidu.voicerecognition.android.ui.DigitalDialogInput;

import java.util.Map;

/**
 * 语音对话框的输入：识别控制、监听组和开始参数
 */
public class DialogParams extends DigitalDialogInput {

    public final RecogController controller;
    public final RecogConfig config;

    public DialogParams(RecogController controller, RecogConfig config, Map<String, Object> params) {
        super(params);
        this.controller = controller;
        this.config = config;
    }
}
