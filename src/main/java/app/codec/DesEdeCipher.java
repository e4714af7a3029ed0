/*
 * Converts text to and from Triple DES ciphertext using one key held in a constant: encrypt UTF-8
 * encodes the text, encrypts it in ECB mode with PKCS5 padding and renders the bytes through
 * BytesCodec as one line, and decrypt reverses those steps. Each call rebuilds the key from the
 * constant, so calls share no state.
 */
package app.codec;

import java.net.URLDecoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DesEdeCipher {
    private static final String secretKey = "REPLACE_WITH_DESEDE_KEY_AT_LEAST_24_BYTES";

    public static String decrypt(String base64EncodedStrWithUtf8) throws Exception {
        byte[] raw = BytesCodec.decode(base64EncodedStrWithUtf8);
        // DESedeKeySpec reads the first 24 bytes of the key and throws InvalidKeyException if
        // fewer are present.
        DESedeKeySpec desEdekeySpec = new DESedeKeySpec(secretKey.getBytes("UTF-8"));
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DESede");
        SecretKey key = skf.generateSecret(desEdekeySpec);
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, key);
        byte[] b = c.doFinal(raw);
        return new String(b, "UTF-8");
    }

    public static void printDecrypted(String[] args) throws Exception {
        // The embedded literal is URL-decoded first, turning percent escapes back into characters,
        // before it is decrypted; the result is printed, not returned.
        System.out.println( decrypt(
        		URLDecoder.decode( "S7Tu%2BJl905Vd7eqFyeJ5Fo0wE18YEaWsra%2FCK754iDGNlnL142QPo6dWXkLsh9BgTe%2F39qtCsVKNlu1yZIdX5rBkHxQHDfteOg3dXqhR1xa5Od0OZZPtm5j2TYZIRjBxjTATXxgRpawhHrv5WQ5elo0wE18YEaWsHG%2FBHa33vnyMHYamtORn6P2S7K0XuCJf%2Fh8FiE20JU6T7IF2g06%2FQdoG1dO%2F4g1aA6vd1ku3KaMx%2F%2B7G%2Fd3UTY%2FNNrBiS3FmTWHR5BfS7zKsmgBcXuoLVUArRV7gPHKKUEKycDjvlWkoSk%2BKl5M4yAEpx3q6fsk5QpUvIxZol7L7jibv4JuSv9Reanq5uUIt%2B8l0w%2Bc5Pe7XC9g%2F7%2FgaFUuGCe3atwtkI1yFxliHo41bjy24jI6yvL4UmKdD6vCdB2m16e%2BIpcER5ULbl53qIkt2HSvvHX7ZXmlYtngRa3jDem8a41grLqQKy%2BZodYtk", "UTF-8") 
        		) );
    }

    public static String encrypt(String unencryptedString) throws Exception {
        DESedeKeySpec desEdekeySpec = new DESedeKeySpec(secretKey.getBytes("UTF-8"));
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DESede");
        SecretKey key = skf.generateSecret(desEdekeySpec);
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, key);
        byte[] plaintext = unencryptedString.getBytes("UTF-8");
        byte[] ciphertext = c.doFinal(plaintext);
        String s = BytesCodec.encode(ciphertext);
        // Line breaks are removed so the ciphertext text stays on a single line.
        s = s.replaceAll("\r", "");
        s = s.replaceAll("\n", "");
        return s;
    }
}
