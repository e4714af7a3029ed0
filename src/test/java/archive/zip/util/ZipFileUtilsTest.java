/*
 * Tests ZipFileUtils in two ways. First, isChildPath's check that an entry name resolves inside an
 * extraction root. Second, copying a deflated entry and a plain file into a new archive with
 * Tinker's zip classes. The copy test builds its source zip with java.util.zip and copies through
 * TinkerZipFile and TinkerZipOutputStream. It then reads the result back with ZipInputStream and
 * compares each entry's content and compression method.
 */
package archive.zip.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.tinker.ziputils.ziputil.TinkerZipEntry;
import com.tencent.tinker.ziputils.ziputil.TinkerZipFile;
import com.tencent.tinker.ziputils.ziputil.TinkerZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipFileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void isChildPathAcceptsOnlyPathsInsideTheRoot() throws Exception {
        File root = tmp.newFolder("root");
        assertTrue(ZipFileUtils.isChildPath(root, "a/b.txt"));
        // A name that climbs out of the root with .. is refused.
        assertFalse(ZipFileUtils.isChildPath(root, "../evil.txt"));
        // A sibling whose name starts with the root's name.
        assertFalse(ZipFileUtils.isChildPath(root, "a/../../root2/x"));
        // The root itself, named as "." or as an empty string, is not a child, and null gives
        // false rather than throwing.
        assertFalse(ZipFileUtils.isChildPath(root, "."));
        assertFalse(ZipFileUtils.isChildPath(root, ""));
        assertFalse(ZipFileUtils.isChildPath(root, null));
    }

    @Test
    public void copiesAnEntryAndAFileIntoAZip() throws Exception {
        byte[] alpha = "alpha alpha alpha alpha".getBytes(StandardCharsets.UTF_8);
        byte[] beta = "beta".getBytes(StandardCharsets.UTF_8);
        File src = tmp.newFile("src.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(src))) {
            zos.putNextEntry(new ZipEntry("a.txt"));
            zos.write(alpha);
            zos.closeEntry();
        }
        File plain = tmp.newFile("b.txt");
        Files.write(plain.toPath(), beta);
        // writeFileEntry takes the CRC from the caller, so it is computed here over the same bytes
        // that were written to b.txt.
        CRC32 crc = new CRC32();
        crc.update(beta);

        File dst = tmp.newFile("dst.zip");
        // try-with-resources closes both archives, so dst is complete on disk before it is read
        // back.
        try (TinkerZipFile in = new TinkerZipFile(src);
             TinkerZipOutputStream out = new TinkerZipOutputStream(new FileOutputStream(dst))) {
            TinkerZipEntry a = in.getEntry("a.txt");
            ZipFileUtils.copyEntryData(in, a, out);
            // The b.txt entry is made from a's entry under a new name, yet the assertions below
            // show it is written STORED while a.txt stays DEFLATED.
            ZipFileUtils.writeFileEntry(new TinkerZipEntry(a, "b.txt"), plain, crc.getValue(), out);
        }

        // ZipInputStream checks each entry's CRC and size while reading.
        Map<String, String> read = new HashMap<>();
        Map<String, Integer> methods = new HashMap<>();
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(dst))) {
            // Reads entries until getNextEntry returns null, keying each entry's text and method
            // by its name.
            for (ZipEntry e; (e = zis.getNextEntry()) != null;) {
                read.put(e.getName(), new String(zis.readAllBytes(), StandardCharsets.UTF_8));
                methods.put(e.getName(), e.getMethod());
            }
        }
        assertEquals(new String(alpha, StandardCharsets.UTF_8), read.get("a.txt"));
        assertEquals("beta", read.get("b.txt"));
        assertEquals(ZipEntry.DEFLATED, (int) methods.get("a.txt"));
        assertEquals(ZipEntry.STORED, (int) methods.get("b.txt"));
    }
}
