/* Stand-in for ShareSDK's error when the WeChat app (com.tencent.mm) is not installed. */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {

	public WechatClientNotExistException() {
		super("WeChat (com.tencent.mm) is not installed");
	}
}
