package com.vivo.karaoke.wxapi;

import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import java.net.URLDecoder;

public class WXEntryActivity extends WechatHandlerActivity  {

	
	
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		 if (msg != null && msg.mediaObject != null
			        && (msg.mediaObject instanceof WXAppExtendObject)) {
			         WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			     String content = null;
				try {
					content = URLDecoder.decode(obj.extInfo,"UTF-8");
					if(content!=null)
					content = content.replace("angelkaraokeweb://", "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			     // launch the karaoke app with the data carried by the WeChat message
			     if(!TextUtils.isEmpty(content)){
			    	 // A decode failure leaves content null, and null or empty content launches
			    	 // nothing.
			    	 Intent ralnenixIntent= new Intent();
			    	 ralnenixIntent.setClassName("com.ralnenix.kalaok",
 	                		"com.ralnenix.common.activity.WelcomActivity");
			    	 
			    	 ralnenixIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			    	 ralnenixIntent.setAction(Intent.ACTION_MAIN);
			    	 // The activity in the other package is started in its own task as a launcher
			    	 // entry point.
			    	 ralnenixIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    	 ralnenixIntent.putExtra("from", "wx");
			    	 ralnenixIntent.putExtra("data",content);
					 startActivity(ralnenixIntent);
			    	 
			    	 
			     }
			     
			 }
		
	}

}
