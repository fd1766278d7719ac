/* Stand-in for the WeChat SDK's WXMediaMessage: the message WeChat hands the app. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

	public Object mediaObject;
}
