/*
 * Handler subclass that passes every message to the base Handler's handling.
 */
package app.sdk.login;

import android.os.Handler;
import android.os.Message;

public class MessageHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
    	super.handleMessage(msg);
    }
	
}
