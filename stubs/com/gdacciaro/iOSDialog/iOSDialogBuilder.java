// Stand-in for the iOSDialog library (com.gdacciaro), which no registry here serves: own code,
// written from SkinActivity's calls.
package com.gdacciaro.iOSDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

public class iOSDialogBuilder {
	
	private final iOSDialog dialog;
	private boolean boldPositiveLabel;
	private String positiveLabel;
	private iOSDialogClickListener positiveListener;
	
	public iOSDialogBuilder(Context context) {
		dialog = new iOSDialog(context);
	}
	
	public iOSDialogBuilder setTitle(String title) {
		dialog.setTitle(title);
		return this;
	}
	
	public iOSDialogBuilder setSubtitle(String subtitle) {
		dialog.setMessage(subtitle);
		return this;
	}
	
	public iOSDialogBuilder setBoldPositiveLabel(boolean bold) {
		boldPositiveLabel = bold;
		return this;
	}
	
	public iOSDialogBuilder setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}
	
	public iOSDialogBuilder setPositiveListener(String label, iOSDialogClickListener listener) {
		positiveLabel = label;
		positiveListener = listener;
		return this;
	}
	
	/** Tapping the positive label calls the listener with the dialog; AlertDialog then closes itself too. */
	public iOSDialog build() {
		if (positiveLabel != null) {
			SpannableString text = new SpannableString(positiveLabel);
			if (boldPositiveLabel) {
				text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 0);
			}
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					positiveListener.onClick(dialog);
				}
			});
		}
		return dialog;
	}
}
