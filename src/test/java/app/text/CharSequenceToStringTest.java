/*
 * Checks three CharSequence-to-String converters, each reached through its Companion.getInstance()
 * and used as a Kotlin Function1, against the same two inputs. A StringBuilder holding "ab" must
 * come back as an equal String, and a String argument must come back as the very same object.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CharSequenceToStringTest {

    @Test
    public void convertersGiveTheTextAndKeepAStringAsItIs() {
        List<Function1<CharSequence, String>> converters = Arrays.asList(
                CharSequenceToString1.Companion.getInstance(),
                CharSequenceToString2.Companion.getInstance(),
                CharSequenceToString3.Companion.getInstance());
        String text = "cd";
        for (Function1<CharSequence, String> converter : converters) {
            assertEquals("ab", converter.invoke(new StringBuilder("a").append('b')));
            // assertSame checks identity, so a converter that copied its String argument would
            // fail here.
            assertSame(text, converter.invoke(text));
        }
    }
}
