/* Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk, not served): reads the message WeChat sends in the
   intent (WeChat SDK bundle keys; command 3 = get message, 4 = show message), hands it on, and closes. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            WXMediaMessage msg = new WXMediaMessage();
            msg.title = extras.getString("_wxobject_title");
            msg.description = extras.getString("_wxobject_description");
            if (String.valueOf(extras.getString("_wxobject_identifier_")).endsWith("WXAppExtendObject")) {
                WXAppExtendObject object = new WXAppExtendObject();
                object.extInfo = extras.getString("_wxappextendobject_extInfo");
                object.filePath = extras.getString("_wxappextendobject_filePath");
                msg.mediaObject = object;
            }
            int command = extras.getInt("_wxapi_command_type");
            if (command == 3) {
                onGetMessageFromWXReq(msg);
            } else if (command == 4) {
                onShowMessageFromWXReq(msg);
            }
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
