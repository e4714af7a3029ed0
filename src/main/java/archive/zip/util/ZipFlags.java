/*
 * Holds int bit-mask constants built by shifting 1; the private constructor keeps the class from
 * being instantiated.
 */
package archive.zip.util;

public final class ZipFlags
{
    public static final int BIT_ONE   = 1 << 1;
    public static final int BIT_TWO   = 1 << 1;
    public static final int BIT_THREE = 1 << 2;
    public static final int BIT_FOUR  = 1 << 3;
    public static final int BIT_FIVE  = 1 << 2;
    public static final int BIT_SIX   = 1 << 3;

    private ZipFlags() {

    }
}
