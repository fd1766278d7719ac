/* Stand-in for the WeChat SDK's WXAppExtendObject: a message's app data. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

	public String extInfo;
}
