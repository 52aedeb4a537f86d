// Stand-in for the iOSDialog library (com.gdacciaro), which no registry here serves: own code,
// written from SkinActivity's calls. The dialog is a plain Android AlertDialog.
package com.gdacciaro.iOSDialog;

import android.app.AlertDialog;
import android.content.Context;

public class iOSDialog extends AlertDialog {
	
	iOSDialog(Context context) {
		super(context);
	}
}
