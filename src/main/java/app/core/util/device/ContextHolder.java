/*
 * Holds one process-wide Context: init creates the holder on the first call only, getInstance
 * returns null until then, and release clears both the instance and its Context.
 */
package app.core.util.device;

import android.content.Context;

public class ContextHolder {
	private static ContextHolder instance;
	private Context context;
	private ContextHolder ( Context ctx ) {
		context =ctx;
	}
	public static ContextHolder getInstance (  ){
	    
	    return instance;
	}
	
	public static void init( Context ctx ) {
		if ( instance == null ) {
			instance = new ContextHolder (ctx) ;
			
		}
			
	}
	public void release () {
		instance = null ;
		this.context =null;
	}
	public Context getContext() {
		return context;
	}
	
	public void setContext (Context ctx) {
		context = ctx;
	}
}
