/*
 * Wraps one SdkUser session in a mutable holder; session starts as null.
 */
package sdk.core.model;

import sdk.data.model.SdkUser;

public class SessionHolder {
	SdkUser session;

	public SdkUser getSession() {
		return session;
	}

	public void setSession(SdkUser session) {
		this.session = session;
	}

}
