/*
 * Checks Md5Signer.signParams against an MD5 worked out in the test from three parameters, one of
 * them the double 6.0.
 */
package app.pay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class Md5SignerTest {

    @Test
    public void signIsTheMd5OfTheSortedPairsAndTheGameToken() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", "1700000000");
        params.put("game", "sample_game");
        params.put("amount", 6.0);
        // Sorted "k=v" strings, joined, then the manifest's com_game_token.
        String signed = "amount=6.0" + "game=sample_game" + "timestamp=1700000000" + "sample_game_token";
        // %032x restores the leading zeros that BigInteger drops, so the expected hex is always 32
        // digits long.
        String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"))));
        assertEquals(expected, Md5Signer.signParams(RuntimeEnvironment.getApplication(), params));
    }
}
