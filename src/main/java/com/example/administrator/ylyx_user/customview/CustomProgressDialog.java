package com.example.administrator.ylyx_user.customview;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog shared by several requests: it shows while at least one of them is running.
 */
public class CustomProgressDialog extends ProgressDialog {

	private int iLoadingTypeCount = 0;

	public CustomProgressDialog(Context context) {
		super(context);
		setCancelable(false);
	}

	/** One more request is running; its message is shown. */
	public void iLoadingTypeCount_Add(int stringRes) {
		iLoadingTypeCount++;
		setMessage(getContext().getString(stringRes));
		if (!isShowing()) {
			show();
		}
	}

	/** One request is done; the dialog goes when none is left. */
	public void iLoadingTypeCount_subtract() {
		if (iLoadingTypeCount > 0) {
			iLoadingTypeCount--;
		}
		if (iLoadingTypeCount == 0) {
			dismiss();
		}
	}
}
