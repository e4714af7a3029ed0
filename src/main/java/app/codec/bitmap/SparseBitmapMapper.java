package app.codec.bitmap;

import com.tencent.tinker.android.utils.SparseIntArray;
import com.tencent.tinker.commons.dexpatcher.util.AbstractIndexMap;

import java.util.BitSet;

/**
 * Remaps values through fourteen separate tables. A value that has an entry is
 * replaced by it, a value marked as removed maps to -1, any other value stays as it is.
 */
public class SparseBitmapMapper extends AbstractIndexMap {
    /**
     * Each slot pairs one rank table with one select bitset: primaryRank with selectFirst,
     * rankSecond with selectSecond, and so on. Slot N's adjust, map and mark methods only touch that
     * pair.
     */
    private final SparseIntArray primaryRank = new SparseIntArray();
    private final SparseIntArray rankSecond = new SparseIntArray();
    private final SparseIntArray rankThird = new SparseIntArray();
    private final SparseIntArray rankFourth = new SparseIntArray();
    private final SparseIntArray rankFifth = new SparseIntArray();
    private final SparseIntArray rankSixth = new SparseIntArray();
    private final SparseIntArray rankSeventh = new SparseIntArray();
    private final SparseIntArray rankEighth = new SparseIntArray();
    private final SparseIntArray rankNinth = new SparseIntArray();
    private final SparseIntArray rankTenth = new SparseIntArray();
    private final SparseIntArray rankEleventh = new SparseIntArray();
    private final SparseIntArray rankTwelfth = new SparseIntArray();
    private final SparseIntArray rankThirteenth = new SparseIntArray();
    private final SparseIntArray rankFourteenth = new SparseIntArray();
    /**
     * Bits here are set only by the mark...Deleted methods, and only at indices of zero or more.
     */
    private final BitSet selectFirst = new BitSet();
    private final BitSet selectSecond = new BitSet();
    private final BitSet selectThird = new BitSet();
    private final BitSet selectFourth = new BitSet();
    private final BitSet selectFifth = new BitSet();
    private final BitSet selectSixth = new BitSet();
    private final BitSet selectSeventh = new BitSet();
    private final BitSet selectEighth = new BitSet();
    private final BitSet selectNinth = new BitSet();
    private final BitSet selectTenth = new BitSet();
    private final BitSet selectEleventh = new BitSet();
    private final BitSet selectTwelfth = new BitSet();
    private final BitSet selectThirteenth = new BitSet();
    private final BitSet selectFourteenth = new BitSet();

    @Override
    public int adjustStringIndex(int primary) {
        // The table entry is checked first, so a value that has both an entry and a removed mark
        // maps to its entry, not to -1.
        int idx = primaryRank.indexOfKey(primary);
        if (idx < 0) {
            // The sign check keeps negative values away from the bitset. The bitset never holds
            // them, because markStringIdDeleted drops negative indices. A negative value without an
            // entry therefore comes back unchanged.
            if (primary >= 0 && selectFirst.get(primary)) {
                return -1;
            }
            // An unmapped input of -1 also returns -1, so the result alone does not tell it apart
            // from a removed value.
            return primary;
        }
        return primaryRank.valueAt(idx);
    }

    @Override
    public int adjustTypeIdIndex(int second) {
        // Same order as adjustStringIndex: rankSecond entry, then selectSecond mark, then the value
        // itself.
        int idx = rankSecond.indexOfKey(second);
        if (idx < 0) {
            if (second >= 0 && selectSecond.get(second)) {
                return -1;
            }
            return second;
        }
        return rankSecond.valueAt(idx);
    }

    @Override
    public int adjustProtoIdIndex(int third) {
        // Same order as adjustStringIndex, using rankThird and selectThird.
        int idx = rankThird.indexOfKey(third);
        if (idx < 0) {
            if (third >= 0 && selectThird.get(third)) {
                return -1;
            }
            return third;
        }
        return rankThird.valueAt(idx);
    }

    @Override
    public int adjustFieldIdIndex(int fourth) {
        // Same order as adjustStringIndex, using rankFourth and selectFourth.
        int idx = rankFourth.indexOfKey(fourth);
        if (idx < 0) {
            if (fourth >= 0 && selectFourth.get(fourth)) {
                return -1;
            }
            return fourth;
        }
        return rankFourth.valueAt(idx);
    }

    @Override
    public int adjustMethodIdIndex(int fifth) {
        // Same order as adjustStringIndex, using rankFifth and selectFifth.
        int idx = rankFifth.indexOfKey(fifth);
        if (idx < 0) {
            if (fifth >= 0 && selectFifth.get(fifth)) {
                return -1;
            }
            return fifth;
        }
        return rankFifth.valueAt(idx);
    }

    @Override
    public int adjustTypeListOffset(int sixth) {
        // Same order as adjustStringIndex, using rankSixth and selectSixth.
        int idx = rankSixth.indexOfKey(sixth);
        if (idx < 0) {
            if (sixth >= 0 && selectSixth.get(sixth)) {
                return -1;
            }
            return sixth;
        }
        return rankSixth.valueAt(idx);
    }

    @Override
    public int adjustAnnotationOffset(int seventh) {
        // Same order as adjustStringIndex, using rankSeventh and selectSeventh.
        int idx = rankSeventh.indexOfKey(seventh);
        if (idx < 0) {
            if (seventh >= 0 && selectSeventh.get(seventh)) {
                return -1;
            }
            return seventh;
        }
        return rankSeventh.valueAt(idx);
    }

    @Override
    public int adjustAnnotationSetOffset(int eighth) {
        // Same order as adjustStringIndex, using rankEighth and selectEighth.
        int idx = rankEighth.indexOfKey(eighth);
        if (idx < 0) {
            if (eighth >= 0 && selectEighth.get(eighth)) {
                return -1;
            }
            return eighth;
        }
        return rankEighth.valueAt(idx);
    }

    @Override
    public int adjustAnnotationSetRefListOffset(int ninth) {
        // Same order as adjustStringIndex, using rankNinth and selectNinth.
        int idx = rankNinth.indexOfKey(ninth);
        if (idx < 0) {
            if (ninth >= 0 && selectNinth.get(ninth)) {
                return -1;
            }
            return ninth;
        }
        return rankNinth.valueAt(idx);
    }

    @Override
    public int adjustAnnotationsDirectoryOffset(int tenth) {
        // Same order as adjustStringIndex, using rankTenth and selectTenth.
        int idx = rankTenth.indexOfKey(tenth);
        if (idx < 0) {
            if (tenth >= 0 && selectTenth.get(tenth)) {
                return -1;
            }
            return tenth;
        }
        return rankTenth.valueAt(idx);
    }

    @Override
    public int adjustStaticValuesOffset(int eleventh) {
        // Same order as adjustStringIndex, using rankEleventh and selectEleventh.
        int idx = rankEleventh.indexOfKey(eleventh);
        if (idx < 0) {
            if (eleventh >= 0 && selectEleventh.get(eleventh)) {
                return -1;
            }
            return eleventh;
        }
        return rankEleventh.valueAt(idx);
    }

    @Override
    public int adjustClassDataOffset(int twelfth) {
        // Same order as adjustStringIndex, using rankTwelfth and selectTwelfth.
        int idx = rankTwelfth.indexOfKey(twelfth);
        if (idx < 0) {
            if (twelfth >= 0 && selectTwelfth.get(twelfth)) {
                return -1;
            }
            return twelfth;
        }
        return rankTwelfth.valueAt(idx);
    }

    @Override
    public int adjustDebugInfoItemOffset(int thirteenth) {
        // Same order as adjustStringIndex, using rankThirteenth and selectThirteenth.
        int idx = rankThirteenth.indexOfKey(thirteenth);
        if (idx < 0) {
            if (thirteenth >= 0 && selectThirteenth.get(thirteenth)) {
                return -1;
            }
            return thirteenth;
        }
        return rankThirteenth.valueAt(idx);
    }

    @Override
    public int adjustCodeOffset(int fourteenth) {
        // Same order as adjustStringIndex, using rankFourteenth and selectFourteenth.
        int idx = rankFourteenth.indexOfKey(fourteenth);
        if (idx < 0) {
            if (fourteenth >= 0 && selectFourteenth.get(fourteenth)) {
                return -1;
            }
            return fourteenth;
        }
        return rankFourteenth.valueAt(idx);
    }

    /**
     * index is the input value to be replaced, not a position. adjustStringIndex looks it up with
     * indexOfKey.
     */
    public void mapStringIds(int index, int value) {
        primaryRank.put(index, value);
    }

    public void mapTypeIds(int index, int value) {
        rankSecond.put(index, value);
    }

    public void mapProtoIds(int index, int value) {
        rankThird.put(index, value);
    }

    public void mapFieldIds(int index, int value) {
        rankFourth.put(index, value);
    }

    public void mapMethodIds(int index, int value) {
        rankFifth.put(index, value);
    }

    public void mapTypeListOffset(int index, int value) {
        rankSixth.put(index, value);
    }

    public void mapAnnotationOffset(int index, int value) {
        rankSeventh.put(index, value);
    }

    public void mapAnnotationSetOffset(int index, int value) {
        rankEighth.put(index, value);
    }

    public void mapAnnotationSetRefListOffset(int index, int value) {
        rankNinth.put(index, value);
    }

    public void mapAnnotationsDirectoryOffset(int index, int value) {
        rankTenth.put(index, value);
    }

    public void mapStaticValuesOffset(int index, int value) {
        rankEleventh.put(index, value);
    }

    public void mapClassDataOffset(int index, int value) {
        rankTwelfth.put(index, value);
    }

    public void mapDebugInfoItemOffset(int index, int value) {
        rankThirteenth.put(index, value);
    }

    public void mapCodeOffset(int index, int value) {
        rankFourteenth.put(index, value);
    }

    /**
     * Negative indices are ignored, matching adjustStringIndex, which never consults the bitset for them.
     */
    public void markStringIdDeleted(int index) {
        if (index < 0) return;
        selectFirst.set(index, true);
    }

    public void markTypeIdDeleted(int index) {
        if (index < 0) return;
        selectSecond.set(index, true);
    }

    public void markProtoIdDeleted(int index) {
        if (index < 0) return;
        selectThird.set(index, true);
    }

    public void markFieldIdDeleted(int index) {
        if (index < 0) return;
        selectFourth.set(index, true);
    }

    public void markMethodIdDeleted(int index) {
        if (index < 0) return;
        selectFifth.set(index, true);
    }

    public void markTypeListDeleted(int index) {
        if (index < 0) return;
        selectSixth.set(index, true);
    }

    public void markAnnotationDeleted(int index) {
        if (index < 0) return;
        selectSeventh.set(index, true);
    }

    public void markAnnotationSetDeleted(int index) {
        if (index < 0) return;
        selectEighth.set(index, true);
    }

    public void markAnnotationSetRefListDeleted(int index) {
        if (index < 0) return;
        selectNinth.set(index, true);
    }

    public void markAnnotationsDirectoryDeleted(int index) {
        if (index < 0) return;
        selectTenth.set(index, true);
    }

    public void markStaticValuesDeleted(int index) {
        if (index < 0) return;
        selectEleventh.set(index, true);
    }

    public void markClassDataDeleted(int index) {
        if (index < 0) return;
        selectTwelfth.set(index, true);
    }

    public void markDebugInfoItemDeleted(int index) {
        if (index < 0) return;
        selectThirteenth.set(index, true);
    }

    public void markCodeDeleted(int index) {
        if (index < 0) return;
        selectFourteenth.set(index, true);
    }
}
