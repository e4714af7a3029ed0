/*
 * Checks SparseBitmapMapper's per-kind index maps and ShortArrayTransformer applying them to
 * Dalvik code units. String, type, field and method operands are replaced by their mapped index,
 * while unmapped operands and all other units pass through unchanged.
 */
package app.codec.bitmap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortArrayTransformerTest {

    // Dalvik code units: opcode in the low byte, then the index operand.
    private static short[] code(int stringA, int stringB, int type, int field, int method) {
        return new short[] {
            0x011a, (short) stringA,        // const-string v1, string@stringA
            0x021a, (short) stringB,        // const-string v2, string@stringB
            0x0022, (short) type,           // new-instance v0, type@type
            0x0060, (short) field,          // sget v0, field@field
            0x0071, (short) method, 0x0000, // invoke-static {}, method@method
            0x000e,                         // return-void
        };
    }

    @Test
    public void rewritesMappedIndicesAndKeepsUnmappedOnes() {
        SparseBitmapMapper mapper = new SparseBitmapMapper();
        mapper.mapStringIds(5, 50);
        mapper.mapTypeIds(3, 30);
        mapper.mapFieldIds(4, 40);
        mapper.mapMethodIds(6, 60);

        // Only the second string operand, 9, has no mapping and comes out unchanged. The other
        // four indices take their mapped values: 50, 30, 40 and 60.
        short[] out = new ShortArrayTransformer(mapper).transformShorts(code(5, 9, 3, 4, 6));

        assertArrayEquals(code(50, 9, 30, 40, 60), out);
    }

    @Test
    public void entryWinsOverRemovedMarkAndRemovedMapsToMinusOne() {
        SparseBitmapMapper mapper = new SparseBitmapMapper();
        mapper.mapStringIds(7, 70);
        mapper.markStringIdDeleted(7);
        mapper.markStringIdDeleted(8);
        mapper.markStringIdDeleted(-2);

        // Index 7 was both mapped and marked deleted, and the mapping wins. Index 8 was only
        // marked deleted, so it gives -1.
        assertEquals(70, mapper.adjustStringIndex(7));
        assertEquals(-1, mapper.adjustStringIndex(8));
        // -2 stays -2 even though it was marked deleted, so a negative index is returned as it is.
        assertEquals(-2, mapper.adjustStringIndex(-2));
        // Each slot keeps its own marks.
        assertEquals(8, mapper.adjustTypeIdIndex(8));
    }
}
