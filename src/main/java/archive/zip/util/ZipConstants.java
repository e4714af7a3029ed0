/*
 * Signatures, fixed header sizes and field offsets for ZIP records: local file headers, central
 * directory entries, the end-of-central-directory record and data descriptors. Each *_POS value is
 * a byte offset from the start of its own record. Each *_HEADER_SIZE covers only the fixed-length
 * part.
 */
package archive.zip.util;

interface ZipConstants
{
    long LOC_SIGNATURE = 0x04034b50L;
    /**
     * Variable-length name and extra fields follow these 30 bytes, with their lengths read from
     * offsets 26 and 28.
     */
    int LOC_HEADER_SIZE = 30;
    int LOC_VERSION_POS = 4;
    int LOC_FLAGS_POS = 6;
    int LOC_METHOD_POS = 8;
    int LOC_TIME_POS = 10;
    int LOC_CRC_POS = 14;
    int LOC_COMPRESSED_POS = 18;
    int LOC_SIZE_POS = 22;
    int LOC_NAME_LEN_POS = 26;
    int LOC_EXTRA_LEN_POS = 28;

    long CEN_SIGNATURE = 0x02014b50L;
    /**
     * Name, extra and comment fields follow the 46 fixed bytes, with lengths at offsets 28, 30 and
     * 32.
     */
    int CEN_HEADER_SIZE = 46;
    int CEN_VERSION_MADE_POS = 4;
    int CEN_VERSION_POS = 6;
    int CEN_FLAGS_POS = 8;
    int CEN_METHOD_POS = 10;
    int CEN_TIME_POS = 12;
    int CEN_CRC_POS = 16;
    int CEN_COMPRESSED_POS = 20;
    int CEN_SIZE_POS = 24;
    int CEN_NAME_LEN_POS = 28;
    int CEN_EXTRA_LEN_POS = 30;
    int CEN_COMMENT_LEN_POS = 32;
    int CEN_DISK_NUMBER_POS = 34;
    int CEN_INTERNAL_ATTR_POS = 36;
    int CEN_EXTERNAL_ATTR_POS = 38;
    int CEN_LOCAL_OFFSET_POS = 42;

    long END_SIGNATURE = 0x06054b50L;
    int END_HEADER_SIZE = 22;
    int END_DISK_ENTRIES_POS = 8;
    int END_ENTRY_COUNT_POS = 10;
    int END_SIZE_POS = 12;
    int END_CEN_OFFSET_POS = 16;
    int END_COMMENT_LEN_POS = 20;

    long DATA_DESCRIPTOR_SIGNATURE = 0x08074b50L;
    /**
     * 16 bytes: a 4-byte signature, then the CRC at 4, the compressed size at 8 and the size at
     * 12.
     */
    int EXT_HEADER_SIZE = 16;
    int EXT_CRC_POS = 4;
    int EXT_COMPRESSED_POS = 8;
    int EXT_SIZE_POS = 12;
}
