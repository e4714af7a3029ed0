package sdk.core.model;

import sdk.data.model.UserInfo2;

/**
 * Plain holder; session stays null until setSession is called.
 */
public class SessionHolder {
	UserInfo2 session;

	public UserInfo2 getSession() {
		return session;
	}

	public void setSession(UserInfo2 args) {
		this.session = args;
	}

}
