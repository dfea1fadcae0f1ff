import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step after aapt: moves one resource type to another type id in the APK's resources.arsc.
 * aapt1 aborts unless type id 1 is attr, while the committed R classes give type id 1 to array;
 * PublicXml pins arrays to a free type id, and this puts them back at the committed one.
 * Usage: java tools/ArscTypeMove.java APK FROM_TYPE_ID TO_TYPE_ID (the TO slot must be empty).
 */
public class ArscTypeMove {

	public static void main(String[] args) throws Exception {
		File apk = new File(args[0]);
		int from = Integer.decode(args[1]);
		int to = Integer.decode(args[2]);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipFile zip = new ZipFile(apk); ZipOutputStream zos = new ZipOutputStream(out)) {
			for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements();) {
				ZipEntry old = en.nextElement();
				byte[] data;
				try (InputStream in = zip.getInputStream(old)) {
					data = in.readAllBytes();
				}
				if (old.getName().equals("resources.arsc")) {
					move(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN), from, to);
				}
				ZipEntry entry = new ZipEntry(old.getName());
				if (old.getMethod() == ZipEntry.STORED) {
					CRC32 crc = new CRC32();
					crc.update(data);
					entry.setMethod(ZipEntry.STORED);
					entry.setSize(data.length);
					entry.setCrc(crc.getValue());
				}
				zos.putNextEntry(entry);
				zos.write(data);
				zos.closeEntry();
			}
		}
		try (FileOutputStream fos = new FileOutputStream(apk)) {
			out.writeTo(fos);
		}
	}

	/** Swaps the two names in each package's type string pool and renumbers the type's chunks. */
	private static void move(ByteBuffer b, int from, int to) {
		int pos = b.getShort(2);
		while (pos < b.limit()) {
			int type = b.getShort(pos) & 0xffff;
			int size = b.getInt(pos + 4);
			if (type == 0x0200) {
				int header = b.getShort(pos + 2);
				int pool = pos + b.getInt(pos + 268);
				int offsets = pool + (b.getShort(pool + 2) & 0xffff);
				if (b.getInt(pool + 8) < Math.max(from, to)) {
					pos += size;
					continue;
				}
				int a = b.getInt(offsets + 4 * (from - 1));
				b.putInt(offsets + 4 * (from - 1), b.getInt(offsets + 4 * (to - 1)));
				b.putInt(offsets + 4 * (to - 1), a);
				for (int c = pos + header; c < pos + size; c += b.getInt(c + 4)) {
					int t = b.getShort(c) & 0xffff;
					if ((t == 0x0201 || t == 0x0202) && (b.get(c + 8) & 0xff) == from) {
						b.put(c + 8, (byte) to);
					}
				}
			}
			pos += size;
		}
	}
}
