/*
 * Two reusable touch listeners: one halves a view's opacity while it is pressed, the other hides
 * the soft keyboard on any touch. Both return false, so the view still gets the event and its
 * click.
 */
package com.example.administrator.ylyx_user.tool;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ViewUtil {

	/** Dims the view while it is pressed; the click still goes through. */
	public static class OnTouchListener_view_transparency implements
			View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				v.setAlpha(0.5f);
				break;
			case MotionEvent.ACTION_UP:
			// Cancel also restores opacity, so a gesture taken over by a parent doesn't leave the
			// view dimmed.
			case MotionEvent.ACTION_CANCEL:
				v.setAlpha(1f);
				break;
			}
			return false;
		}
	}

	/** Hides the soft keyboard. */
	public static class OnTouchListener_softInput_hide implements
			View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			return false;
		}
	}
}
