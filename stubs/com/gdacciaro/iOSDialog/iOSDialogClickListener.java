// Stand-in for the iOSDialog library (com.gdacciaro), which no registry here serves: own code,
// written from SkinActivity's calls.
package com.gdacciaro.iOSDialog;

public interface iOSDialogClickListener {
	void onClick(iOSDialog dialog);
}
