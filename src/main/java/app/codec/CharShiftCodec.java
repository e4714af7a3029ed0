/*
 * Reversibly scrambles text by adding a position-dependent offset from a static table to each char
 * and framing the result with a leading "s" and a trailing "e"; decode checks that frame, strips
 * it and subtracts the same offsets, so decode(encode(x)) returns x.
 */
package app.codec;

public class CharShiftCodec {
    private static int[] shifts;

    static {
        // Key table of 222 shift values; fill in the real values here.
        shifts = new int[222];
    }
    
    public static String decode(String content) {
    	
    	
        if (content == null) {
            return "";
        }
        // Input without both frame characters yields an empty string rather than an error.
        if (content.startsWith("s") && content.endsWith("e")) {
            StringBuilder sb = new StringBuilder(content);
            sb.deleteCharAt(0);
            sb.deleteCharAt(sb.length() - 1);
            char[] charArray = sb.toString().toCharArray();
            StringBuilder sb2 = new StringBuilder();
            try {
                for (int i = 0; i < charArray.length; i++) {
                    // Offsets repeat every shifts.length chars and are indexed from the first char
                    // after the stripped "s", matching encode; char arithmetic wraps modulo 65536,
                    // so this subtraction exactly undoes the wrapped addition.
                    sb2.append((char) (charArray[i] - shifts[i % shifts.length]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            content = sb2.toString();
        } else {
            content = "";
        }	
        
        return content;
    }
    
    public static String encode(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("s");
        char[] charArray = str.toCharArray();
        try {
            for (int i = 0; i < charArray.length; i++) {
                sb.append((char) (charArray[i] + shifts[i % shifts.length]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append("e");
        return sb.toString();
    }
}
