/*
 * Detects the soft keyboard during each measure pass by comparing the height offered to this
 * layout with the display height minus the top of the window's visible frame. Each nonzero measure
 * reports shown or hidden to the listener, so repeated calls can occur. The context must be an
 * Activity, because onMeasure casts it.
 */
package com.tencent.open.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

public class KeyboardDetectLayout extends RelativeLayout {
    private static final String TAG = KeyboardDetectLayout.class.getName();
    private boolean keyboardVisible;
    private KeyboardListener listener;
    private Rect visibleRect;

    public interface KeyboardListener {
        void onKeyboardHidden();

        void onKeyboardShown(int visibleHeight);
    }

    public KeyboardDetectLayout(Context context) {
        super(context);
        this.visibleRect = null;
        this.keyboardVisible = false;
        this.listener = null;
        if (this.visibleRect == null) {
            this.visibleRect = new Rect();
        }
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        Activity activity = (Activity) getContext();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(this.visibleRect);
        int notificationAndAppHeight = this.visibleRect.top;
        // Example: display 1920, visible top 60, offered height 1000 gives 1920 - 60 - 1000 = 860,
        // which is above 100, so the keyboard counts as shown.
        int height = (activity.getWindowManager().getDefaultDisplay().getHeight() - notificationAndAppHeight) - newHeight;
        // A zero offered height is skipped, so no callback fires.
        if (this.listener != null && newHeight != 0) {
            // More than 100px of missing height is taken to mean the soft keyboard is showing
            if (height > 100) {
                // Reports the visible frame's height minus this layout's vertical padding.
                this.listener.onKeyboardShown(Math.abs(this.visibleRect.height()) - getPaddingBottom() - getPaddingTop());
            } else {
                this.listener.onKeyboardHidden();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
