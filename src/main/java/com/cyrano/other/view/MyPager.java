/*
 * Stops the pager from intercepting touches that land inside one chosen child view, so that child
 * handles its own gestures while swipes elsewhere still turn pages. Until setChildId is called,
 * childId stays 0 and every touch follows the normal pager path.
 */
package com.cyrano.other.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyPager extends ViewPager {

	private int childId;

	public MyPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A childId of 0 or below turns the check off. findViewById searches this pager and its
		// descendants.
		if(childId > 0) {
			View v = findViewById(childId);
			if (v != null) {
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				// Once the child's top is more than 80 pixels above the screen's top, the pager
				// intercepts as usual.
				if(location[1]<-80) {
					return super.onInterceptTouchEvent(event);
				}
				// Touches come relative to the pager, so the child's area is moved by the pager's
				// own place on screen.
				int[] pagerLocation = new int[2];
				getLocationOnScreen(pagerLocation);
				location[0] -= pagerLocation[0];
				location[1] -= pagerLocation[1];
				Rect rect = new Rect();
				rect.set(location[0], location[1], location[0]
						+ v.getWidth(), location[1] + v.getHeight());

				// Returning false leaves the touch uninterrupted, so it reaches the child.
				if (rect.contains((int) event.getX(), (int) event.getY())) {
					return false;
				} else {
					return super.onInterceptTouchEvent(event);
				}

			} else {
				return super.onInterceptTouchEvent(event);
			}
		} else {
			return super.onInterceptTouchEvent(event);
		}
	}

	public void setChildId(int childId) {
		this.childId = childId;
	}

}
