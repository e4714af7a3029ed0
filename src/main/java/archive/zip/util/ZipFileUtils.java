/*
 * Helpers that fill a TinkerZipOutputStream entry by entry. One writes a plain file as a stored
 * entry, and another copies an entry's data out of a TinkerZipFile. A third checks whether a
 * relative path stays inside a root directory. Both writers call putNextEntry, stream the data
 * through a 4096-byte buffer, then call closeEntry, so each call leaves the output ready for the
 * next entry. Each writer closes only the input stream it opened; the writer stays open for the
 * caller.
 */
package archive.zip.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.tencent.tinker.ziputils.ziputil.TinkerZipEntry;
import com.tencent.tinker.ziputils.ziputil.TinkerZipFile;
import com.tencent.tinker.ziputils.ziputil.TinkerZipOutputStream;

public class ZipFileUtils
{
    private static final int BUFFER_SIZE = 4096;

    public static void writeFileEntry(TinkerZipEntry header, File file, long crc, TinkerZipOutputStream writer)
        throws IOException
    {
        // Works on a copy so the caller's header keeps its own method, sizes and CRC.
        TinkerZipEntry localHeader = new TinkerZipEntry(header);

        // Entry is written uncompressed, so both sizes are the file length.
        localHeader.setMethod(TinkerZipEntry.STORED);
        localHeader.setCompressedSize(file.length());
        localHeader.setSize(file.length());
        // The CRC is not computed here, so the caller must pass the CRC of the file's exact
        // contents.
        localHeader.setCrc(crc);

        BufferedInputStream bi = null;
        try {
            bi = new BufferedInputStream(new FileInputStream(file));
            writer.putNextEntry(new TinkerZipEntry(localHeader));

            byte[] buffer = new byte[BUFFER_SIZE];
            for (int read = -1; (read = bi.read(buffer)) != -1;) {
                writer.write(buffer, 0, read);
            }
            writer.closeEntry();
        } finally {
            // Null when opening the file failed, so there is nothing to close.
            if  (bi != null) {
                bi.close();
            }
        }
    }

    // True only if the relative path resolves to a location strictly inside root.
    public static boolean isChildPath(File root, String childRelativePath) {
        if  (childRelativePath == null || childRelativePath.isEmpty()) {
            return false;
        }

        try {
            String rootPath = root.getCanonicalPath();
            String childPath = new File(root, childRelativePath).getCanonicalPath();
            // The trailing separator stops a sibling such as "/a/bc" from passing for root "/a/b".
            // It also makes the root itself, for example ".", return false.
            return childPath.startsWith(rootPath + File.separator);
        } catch (Throwable t) {
            return false;
        }
    }

    public static void copyEntryData(TinkerZipFile src, TinkerZipEntry header, TinkerZipOutputStream writer)
        throws IOException
    {
        InputStream in = null;
        try {
            in = src.getInputStream(header);
            // The header's method, sizes and CRC are passed on to the new entry unchanged.
            writer.putNextEntry(new TinkerZipEntry(header));

            byte[] buffer = new byte[BUFFER_SIZE];
            for (int read = -1; (read = in.read(buffer)) != -1;) {
                writer.write(buffer, 0, read);
            }
            writer.closeEntry();
        } finally {
            if  (in != null) {
                in.close();
            }
        }
    }
}
