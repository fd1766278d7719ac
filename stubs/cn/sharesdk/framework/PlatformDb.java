/* Stand-in for ShareSDK's PlatformDb: the account a Platform is signed in with. */
package cn.sharesdk.framework;

public class PlatformDb {

	/**
	 * Only the id and name are kept; ShareSDK's PlatformDb also holds the token.
	 */
	String userId;
	String userName;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
