// Stand-in for the vivo union SDK (a sign-in and billing service, not rebuilt): the exit dialog's answer.
package com.vivo.unionsdk.open;

public interface VivoExitCallback
{
	void onExitConfirm();

	void onExitCancel();
}
