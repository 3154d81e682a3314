/*
 * A one-wheel picker dialog. The constructor inflates the layout, loads each row's title into a
 * NumberPicker and selects startIndex. Either button dismisses the dialog. Sure copies the
 * selected row's title and id into the TextView and str_id, then calls the callback if one is set.
 * The callback may be set any time before a click, since onClick reads it only then.
 */
package com.example.administrator.ylyx_user.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.administrator.ylyx_user.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A dialog with one wheel of rows {"id", "title"}. Sure writes the chosen title into the given
 * TextView and its id into str_id.
 */
public class Dialog_Wheel_one extends Dialog implements View.OnClickListener {

	/** The id of the confirmed row; null until the user confirms one. */
	public String str_id;

	private final TextView textView;
	private final ArrayList<HashMap<String, String>> lstData;
	private final NumberPicker np_wheel;
	private OnClick_Callback onClick_Callback;

	public interface OnClick_Callback {
		void onClick_sure();

		void onClick_cancel();
	}

	public Dialog_Wheel_one(Context context, TextView textView,
			ArrayList<HashMap<String, String>> lstData, int startIndex) {
		super(context);
		this.textView = textView;
		this.lstData = lstData;
		setContentView(R.layout.dialog_wheel_one);
		np_wheel = (NumberPicker) findViewById(R.id.np_wheel);
		// At least one slot, because NumberPicker rejects a max value below 0. With an empty list,
		// max is 0.
		String[] titles = new String[Math.max(lstData.size(), 1)];
		for (int i = 0; i < lstData.size(); i++) {
			titles[i] = lstData.get(i).get("title");
		}
		np_wheel.setMaxValue(titles.length - 1);
		// For an empty list it passes null, so the wheel shows the number 0 instead of the array's
		// null slot.
		np_wheel.setDisplayedValues(lstData.isEmpty() ? null : titles);
		np_wheel.setWrapSelectorWheel(false);
		// This comes after wrapping is turned off, so an out-of-range startIndex is clamped rather
		// than wrapped: 5 with three rows selects row 2.
		np_wheel.setValue(startIndex);
		findViewById(R.id.bt_sure).setOnClickListener(this);
		findViewById(R.id.bt_cancel).setOnClickListener(this);
	}

	public void setOnClick_Callback(OnClick_Callback onClick_Callback) {
		this.onClick_Callback = onClick_Callback;
	}

	@Override
	public void onClick(View v) {
		// Every button dismisses first. Sure on an empty list then changes nothing and calls no
		// callback.
		dismiss();
		if (v.getId() == R.id.bt_cancel) {
			if (onClick_Callback != null) {
				onClick_Callback.onClick_cancel();
			}
		} else if (!lstData.isEmpty()) {
			// The wheel value is the list index, since minValue stays 0.
			HashMap<String, String> map = lstData.get(np_wheel.getValue());
			textView.setText(map.get("title"));
			str_id = map.get("id");
			if (onClick_Callback != null) {
				onClick_Callback.onClick_sure();
			}
		}
	}
}
