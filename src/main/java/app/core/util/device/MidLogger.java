/*
 * Writes error messages to Log.e under the midLog tag while logflag equals "T".
 */
package app.core.util.device;

import android.util.Log;

public class MidLogger {
	public static final String TAG="midLog";
	static String logflag="T";
	
	public static void logError ( String msg ){
		if ( logflag.equals( "T" ) ){
			Log.e ( TAG, msg );
		}
		
	}
}
