/* Stand-in for ShareSDK's WXAppExtendObject (cn.sharesdk, not served): an app message's extra info. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
    public String filePath;
}
