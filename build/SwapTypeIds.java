import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step of android-res.sh: swaps two resource type ids of the app package (0x7f) in aapt's
 * output, so that attributes get the ids that the first commit's library R classes hold.
 * aapt v1 must number attr as the package's first type (0x01); those R classes (built from the
 * first-commit files) number it 0x04. After aapt, every id 0x7fAAxxxx becomes 0x7fBBxxxx and back:
 * in resources.arsc (type chunks, type names, values, bag keys and parents), in every compiled XML
 * (resource maps, attribute and text values), and in the generated R.java and R.txt files.
 *
 *     java build/SwapTypeIds.java A B resources.ap_ [R.java | R.txt ...]
 */
public final class SwapTypeIds {
    /**
     * The two type bytes to swap. main sets them before any swap, and b << 16 in id relies on each
     * fitting in one byte.
     */
    static int a, b;

    public static void main(String[] args) throws IOException {
        a = Integer.decode(args[0]);
        b = Integer.decode(args[1]);
        swapApk(Path.of(args[2]));
        for (int i = 3; i < args.length; i++) swapText(Path.of(args[i]));
    }

    static int id(int v) {
        // Only ids of package 0x7f are touched, so framework ids such as 0x01010000 pass through
        // unchanged.
        if ((v >>> 24) != 0x7f) return v;
        int t = (v >>> 16) & 0xff;
        // With a = 1 and b = 4, 0x7f010005 becomes 0x7f040005, 0x7f040005 becomes 0x7f010005, and
        // 0x7f020005 stays as it is.
        return t == a ? (v & 0xff00ffff) | (b << 16) : t == b ? (v & 0xff00ffff) | (a << 16) : v;
    }

    static void swapText(Path file) throws IOException {
        // Only lower-case hex with exactly six digits after 0x7f matches. Replacements are written
        // back as eight lower-case digits.
        Matcher m = Pattern.compile("0x7f([0-9a-f]{2})([0-9a-f]{4})").matcher(Files.readString(file));
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            int v = id(0x7f000000 | Integer.parseInt(m.group(1) + m.group(2), 16));
            m.appendReplacement(out, String.format("0x%08x", v));
        }
        Files.writeString(file, m.appendTail(out).toString());
    }

    static void swapApk(Path apk) throws IOException {
        // The rewritten archive goes to a sibling file first, so the input is replaced only after
        // every entry has been written.
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (Enumeration<? extends ZipEntry> e = in.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                byte[] data = in.getInputStream(entry).readAllBytes();
                // The buffer wraps data itself, so the in-place edits by table and xml are what
                // gets written out.
                ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (entry.getName().equals("resources.arsc")) table(buf);
                else if (entry.getName().endsWith(".xml") && data.length > 8 && buf.getShort(0) == 0x0003) xml(buf);
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                // ZipOutputStream needs the size, compressed size and CRC of a STORED entry before
                // putNextEntry, or it fails.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                out.putNextEntry(copy);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    static void value(ByteBuffer buf, int at) {
        // Res_value layout: size (2 bytes), reserved (1 byte), dataType at +3, data at +4.
        int type = buf.get(at + 3) & 0xff;
        // reference, attribute, dynamic reference, dynamic attribute
        if (type == 1 || type == 2 || type == 7 || type == 8) buf.putInt(at + 4, id(buf.getInt(at + 4)));
    }

    static void table(ByteBuffer buf) {
        // A chunk's header size is at +2 and its total size at +4. The package id is at +8, and
        // only package 0x7f is rewritten.
        for (int at = buf.getShort(2); at < buf.limit(); at += buf.getInt(at + 4)) {
            if (buf.getShort(at) != 0x0200 || buf.getInt(at + 8) != 0x7f) continue;
            int end = at + buf.getInt(at + 4);
            // The package name takes 256 bytes after the id, so the type-strings offset is at +268
            // from the package start.
            swapTypeNames(buf, at + buf.getInt(at + 8 + 4 + 256));
            for (int c = at + buf.getShort(at + 2); c < end; c += buf.getInt(c + 4)) {
                int kind = buf.getShort(c);
                // In type-spec (0x0202) and type (0x0201) chunks the type id is the byte at +8.
                // With a = 1 and b = 4, byte 0x01 becomes 0x04.
                if (kind == 0x0202 || kind == 0x0201) buf.put(c + 8, (byte) (id(0x7f000000 | (buf.get(c + 8) & 0xff) << 16) >>> 16));
                if (kind == 0x0201) entries(buf, c);
            }
        }
    }

    static void entries(ByteBuffer buf, int c) {
        // Flag bit 0 marks sparse entries and bit 1 marks 16-bit offsets. Only dense 32-bit
        // offsets are read below.
        if ((buf.get(c + 9) & 3) != 0) throw new IllegalStateException("sparse or 16-bit entry offsets: not aapt v1's");
        int count = buf.getInt(c + 12), start = c + buf.getInt(c + 16), offsets = c + buf.getShort(c + 2);
        for (int i = 0; i < count; i++) {
            int off = buf.getInt(offsets + 4 * i);
            // An offset of -1 means this configuration has no entry at that index.
            if (off == -1) continue;
            int e = start + off, size = buf.getShort(e) & 0xffff;
            // Without the complex flag, the entry's single Res_value follows its header. A complex
            // entry holds the parent at +8 and the map count at +12.
            if ((buf.getShort(e + 2) & 1) == 0) { value(buf, e + size); continue; }
            buf.putInt(e + 8, id(buf.getInt(e + 8)));
            int maps = buf.getInt(e + 12);
            // Each map is a 4-byte name id followed by an 8-byte Res_value, 12 bytes in all.
            for (int m = 0, p = e + size; m < maps; m++, p += 12) {
                buf.putInt(p, id(buf.getInt(p)));
                value(buf, p + 4);
            }
        }
    }

    /** The package's type-name pool: names are found by id - 1, so the two offsets swap. */
    static void swapTypeNames(ByteBuffer buf, int pool) {
        // The name of type t is string t - 1. a and b must be at least 1 and within the pool;
        // nothing checks this.
        int offsets = pool + buf.getShort(pool + 2), x = offsets + 4 * (a - 1), y = offsets + 4 * (b - 1);
        int t = buf.getInt(x);
        buf.putInt(x, buf.getInt(y));
        buf.putInt(y, t);
    }

    static void xml(ByteBuffer buf) {
        for (int c = buf.getShort(2); c < buf.limit(); c += buf.getInt(c + 4)) {
            int kind = buf.getShort(c), body = c + buf.getShort(c + 2);
            if (kind == 0x0180) {
                // A resource map holds one attribute id per 4 bytes, up to the end of the chunk.
                for (int p = body; p < c + buf.getInt(c + 4); p += 4) buf.putInt(p, id(buf.getInt(p)));
            } else if (kind == 0x0102) {
                // attributeStart, attributeSize and attributeCount lie at +8, +10 and +12 of the
                // start element's body. Each attribute's typed value is at +12 within it.
                int attrs = body + (buf.getShort(body + 8) & 0xffff), size = buf.getShort(body + 10) & 0xffff;
                int count = buf.getShort(body + 12) & 0xffff;
                for (int i = 0; i < count; i++) value(buf, attrs + i * size + 12);
            } else if (kind == 0x0104) {
                // A CDATA body is a 4-byte string reference followed by its typed value.
                value(buf, body + 4);
            }
        }
    }
}
