/*
 * Debug logging gated by the public enabled flag: messages go to Log.d under one fixed tag, with
 * the caller's tag written as a bracketed prefix.
 */
package app.core.util.device;

import android.util.Log;

import java.lang.reflect.Array;

public class LogUtil {
	private static final String TAG = "pgame_sdk";
	public static boolean enabled = true;
	public static void log (String tag, Object obj) {
		if (enabled == false) {
			return;
		}
		String log =null ;
		if ( obj == null )
			log ="null";
		else  if (obj.getClass().isArray () ) {
			StringBuilder sb = new StringBuilder ( ) ;
			sb.append ( "[ " ).append (tag).append ( " ]  " ) ;
			int length = Array.getLength(obj) ;
			for (int i = 0; i < length; i++) {
				if ( i != 0 )
					sb.append ( "\n" );
				sb.append(Array.get(obj, i));
			}
			log = sb.toString ();
		}else if ( obj instanceof Exception ) {
			Exception e = (Exception) obj ;
			e.printStackTrace ();
			return;
		} else {
			StringBuilder sb = new StringBuilder ( ) ;
			sb.append ( "[ " ).append (tag).append ( " ]  " )
					.append ( obj );
			log = sb.toString ();
		}
		Log.d ( TAG, log );
	}
	
	public static void logThrowable (String tag , String msg , Throwable t ) {
		if (enabled == false) {
			return;
		}
		if ( t == null ) {
			log (tag, msg);
			return;
		}
		// With a throwable, msg is logged without the bracketed tag prefix.
		Log.d(TAG, msg , t);
	}
}
