/*
 * Pauses the banner's auto-scroll while a finger is down and resumes it when the gesture ends or
 * is cancelled.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
	final BannerHolder owner;
	
	BannerTouchListener(BannerHolder h) {
		owner = h;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			// Disable auto-scroll
			owner.stopAutoScroll();
			break;
			
		case MotionEvent.ACTION_UP:
			// Enable auto-scroll
			owner.startAutoScroll();
			break;
			
		case MotionEvent.ACTION_CANCEL:
			// Enable auto-scroll
			owner.startAutoScroll();
			break;
		}
		// Returning false leaves the event unconsumed, so the ViewPager still handles the swipe
		// itself.
		return false;
	}
}
