package sdk.core.model;

import sdk.data.model.LoginUser;

/**
 * Plain holder; session stays null until setSession is called.
 */
public class SessionHolder {
	LoginUser session;

	public LoginUser getSession() {
		return session;
	}

	public void setSession(LoginUser session) {
		this.session = session;
	}

}
