package co.dorlerio.core;

public class EnhanceHelper {
	/**
	 * Told once when an sdk's data consent opt-in dialog is done.
	 */
	public interface OnDataConsentOptInComplete {
		void onDialogComplete();
	}
}
