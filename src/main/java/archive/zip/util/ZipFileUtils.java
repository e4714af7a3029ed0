package archive.zip.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ZipFileUtils
{
    private static final int BUFFER_SIZE = 4096;

    public static void writeFileEntry(ZipEntryHeader header, File file, long offset, EntryWriter writer)
        throws IOException
    {
        ZipEntryHeader localHeader = new ZipEntryHeader(header);

        // Entry is written uncompressed, so both sizes are the file length.
        localHeader.setCompressionMethod(0);
        // Sizes are taken from file.length() before reading, so a file changing mid-copy makes
        // them disagree with the data.
        localHeader.setCompressedSize(file.length());
        localHeader.setSize(file.length());
        localHeader.setOffset(offset);

        BufferedInputStream bi = null;
        try {
            bi = new BufferedInputStream(new FileInputStream(file));
            writer.putNextEntry(new ZipEntryHeader(localHeader));

            byte[] buffer = new byte[BUFFER_SIZE];
            for (int read = -1; (read = bi.read(buffer)) != -1;) {
                writer.write(buffer, 0, read);
            }
            // Skipped when copying throws; the stream still closes.
            writer.closeEntry();
        } finally {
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
            // The trailing separator stops a sibling such as root2 matching root, and excludes
            // root itself.
            return childPath.startsWith(rootPath + File.separator);
        } catch (Throwable t) {
            return false;
        }
    }

    public static void copyEntryData(EntryDataSource src, ZipEntryHeader header, EntryWriter writer)
        throws IOException
    {
        InputStream in = null;
        try {
            in = src.getInputStream(header);
            // Input is opened first, so a failing source adds no entry.
            writer.putNextEntry(new ZipEntryHeader(header));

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
