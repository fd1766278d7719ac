/*
 * Supplies screen-scaled sizes and a styled toast. getScreenWidth caches the display width once,
 * and getPixelWithWidth scales sizes from a 1080-pixel-wide design to that width. showToast builds
 * a rounded, translucent black toast sized through these helpers and cancels any toast still on
 * screen.
 */
package com.ralnenix.karaoke.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

public class Utils {
	/**
	 * The width is cached after the first lookup and never refreshed, so a later rotation keeps
	 * the first value.
	 */
	static int screenWidth = 0;
	static int screenHeight = 0;

	public static int getScreenWidth(Context c) {
		if (screenWidth == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
			Display d = wm.getDefaultDisplay();
			d.getMetrics(dm);
			screenWidth = dm.widthPixels;
		}
		
		return screenWidth;
		
	}
	// scales a pixel value designed for a 1080px wide screen
	public static int getPixelWithWidth(Context c,int curPixel){
		// Multiplying before dividing keeps precision, but the result is still truncated. On a
		// 720px screen, 45 becomes 45*720/1080 = 30, while 1 becomes 0 and is raised to 1 below,
		// so a nonzero size never disappears.
		int pix = curPixel * getScreenWidth(c) / 1080;
		if(curPixel !=0&&pix==0){
			pix =1;
		}
		return pix;
		
		
	}
	/**
	 * A single shared toast lets a new message cancel the previous one instead of queuing behind
	 * it.
	 */
	static Toast toast;
	public static GradientDrawable getCornerBackground(Context c,int color,int cornerRadius){
		
		GradientDrawable shapeDrawable = new GradientDrawable();
		shapeDrawable.setShape(GradientDrawable.RECTANGLE);
		

		shapeDrawable.setColor(color);
		// The eight values are x/y radius pairs for the four corners, so every corner gets the
		// same circular radius.
		shapeDrawable.setCornerRadii(new float[] {cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius});
		return shapeDrawable;
	}
	public static void showToast(Context c,String txt){
		
		
		
		// A null context or an Activity that is already finishing gets no toast.
		if(c ==null) return ;
		if(c instanceof Activity){
			if(((Activity) c).isFinishing()) return;
		}
		if(toast!=null){
			toast.cancel();
		}
		
		toast = new Toast(c);
		
		TextView textview = new TextView(c);
		textview.setText(txt);
	
		
		RelativeLayout rp = new RelativeLayout(c);
		
		LayoutParams rl = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		
		// The margins, the 20px corner radius and the 45px text size below are all design pixels
		// scaled to the screen width.
		rl.setMargins(getPixelWithWidth(c, 75), getPixelWithWidth(c, 55), getPixelWithWidth(c, 75), getPixelWithWidth(c, 75));
		
		
		rp.setBackgroundDrawable(getCornerBackground(c,0xbf000000,getPixelWithWidth(c, 20)));
		textview.setTextColor(0xffffffff);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWithWidth(c, 45));
		
		rp.addView(textview,rl);
		toast.setView(rp);
		// The toast is anchored at the bottom and raised by 200 scaled design pixels.
		toast.setGravity(Gravity.BOTTOM, 0, getPixelWithWidth(c,200));
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
		
		
		
	}
	
}
