/*
 * Integer status codes: zero means success and every other code is a negative constant.
 */
package app.core.util.device;

public class ErrorCodes {
	public static final int STATUS_OK = 0 ;

	/**
	 * The codes fall in three bands, -10 to -14, -21 to -27 and -31 to -37, and callers compare
	 * against these constants with ==.
	 */
	public static final int CODE_NEG_10 = -10 ;
	public static final int CODE_NEG_11 = -11 ;
	public static final int CODE_NEG_12 = -12 ;
	public static final int CODE_NEG_13 = -13 ;
	
	public static final int CODE_NEG_14 = -14 ;
	public static final int CODE_NEG_21 = -21 ;
	public static final int CODE_NEG_22 = -22 ;
	public static final int CODE_NEG_23 = -23 ;
	public static final int CODE_NEG_24 = -24 ;
	
	public static final int CODE_NEG_25 = -25 ;
	public static final int CODE_NEG_26 = -26 ;
	public static final int CODE_NEG_27 = -27 ;
	
	public static final int CODE_NEG_31 = -31 ;
	public static final int CODE_NEG_32 = -32 ;
	public static final int CODE_NEG_33 = -33 ;
	public static final int CODE_NEG_34 = -34 ;
	public static final int CODE_NEG_35 = -35 ;
	public static final int CODE_NEG_36 = -36 ;
	public static final int CODE_NEG_37 = -37 ;
}
