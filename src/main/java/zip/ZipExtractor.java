/*
 * Opens the zip at zipPath and walks its entries in order, writing each one under targetDir at the
 * entry's own relative path. A directory entry only creates that folder. A file entry creates its
 * parent folders and then streams its bytes through one shared buffer. Existing files are
 * overwritten. An I/O error stops extraction and propagates, and entries already written stay on
 * disk.
 */
package zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Writes every entry of a zip, with its bytes, into a folder, making the folders it needs. The
 * detail screens check each entry's place before running it.
 */
public class ZipExtractor {
    public final String zipPath;
    public final String targetDir;
    public final int bufferKilobytes;

    public ZipExtractor(String zipPath, String targetDir, int bufferKilobytes) {
        this.zipPath = zipPath;
        this.targetDir = targetDir;
        this.bufferKilobytes = bufferKilobytes;
    }

    public void extract() throws IOException {
        // One buffer serves every entry. With bufferKilobytes 8, it holds 8192 bytes per read.
        byte[] buffer = new byte[bufferKilobytes * 1024];
        try (ZipFile zip = new ZipFile(zipPath)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                File out = new File(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Needed even when the zip has no directory entries. An entry "maps/a/level.dat"
                // may come with no "maps/" entry, and FileOutputStream fails if the folder is
                // missing.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    // read returns -1 at the entry's end. Writing only n bytes keeps a short last
                    // read from copying old buffer contents.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
