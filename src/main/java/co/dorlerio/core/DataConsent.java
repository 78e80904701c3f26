package co.dorlerio.core;

/**
 * The user's data consent, as the sdk connectors keep and report it.
 */
public class DataConsent {
	public enum Status {
		UNKNOWN,
		OPTED_IN,
		OPTED_OUT,
		SDK_DIALOG_WAITING
	}

	/**
	 * How the consent was given: through the API or through the sdk's own dialog.
	 */
	public enum Type {
		API,
		SDK_DIALOG
	}
}
