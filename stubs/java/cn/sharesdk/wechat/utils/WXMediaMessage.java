/* Stand-in for ShareSDK's WXMediaMessage (cn.sharesdk, not served): a message WeChat hands over. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;
}
