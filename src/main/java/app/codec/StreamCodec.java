/*
 * Moves UTF-8 text through streams, gzip-compressing when the type argument is "1", and maps a
 * numeric mode to a text transform: 2 for Triple DES via DesEdeCipher, 1 for the framed char shift
 * via CharShiftCodec, and anything else leaves the text unchanged. The stream methods print and
 * swallow exceptions, while the mode methods let them propagate.
 */
package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StreamCodec {
	
    public static void writeText(OutputStream out, String text, String type) {
    	
        try {
            if ("1".equals(type)) {
                GZIPOutputStream gout = new GZIPOutputStream(out);
                gout.write(text.getBytes("utf-8"));
                // finish writes the gzip trailer; close then also closes the caller's stream, as
                // the plain branch does explicitly.
                gout.finish();
                gout.close();
            } else {
                out.write(text.getBytes("utf-8"));
                out.flush();
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
    }
    
    
    public static String readText(InputStream in, String type) {
    	
        int len = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String output = null;
        
        try {
            if ("1".equals(type)) {
                GZIPInputStream gis = new GZIPInputStream(in);
                byte[] buf = new byte[1024];
                while (true) {
                    len = gis.read(buf);
                    // read returns -1 at end of stream, ending the loop; the gzip branch closes
                    // the caller's stream through gis, while the plain branch leaves it open.
                    if (len <= 0) {
                        break;
                    }
                    baos.write(buf, 0, len);
                }
                gis.close();
            } else {
                byte[] buf = new byte[1024];
                while (true) {
                    len = in.read(buf);
                    if (len <= 0) {
                        break;
                    }
                    baos.write(buf, 0, len);
                }
            }
            baos.flush();
            output = baos.toString("utf-8");
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
        // Stays null if reading or decoding failed, so callers must check for null.
        return output;
    }
    
    public static String decodeByMode(String data, String mode) throws Exception{
        if (data == null || data.length() == 0) {
            return "";
        }

        // mode must parse as an int: a null or non-numeric mode throws NumberFormatException, and
        // values other than 1 and 2 fall through with data unchanged.
        switch (Integer.parseInt(mode)) {
        case 2:
            data = DesEdeCipher.decrypt(data);
            break;
        case 1:
        	data = CharShiftCodec.decode(data);
            break;
        }
        
        return data;
    }
    
    public static String encodeByMode(String data, String mode) throws Exception{
    	if (data == null || data.length() == 0) {
            return "";
        }

        switch (Integer.parseInt(mode)) {
        case 2:
            data = DesEdeCipher.encrypt(data);
            break;
        case 1:
        	data = CharShiftCodec.encode(data);
            break;
        }
        
        return data;
    }
}
