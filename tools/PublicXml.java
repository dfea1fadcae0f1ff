import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Build step: pins every resource that exists to the id the committed R classes give it, so that
 * aapt compiles the same ids the code was compiled against.
 * Usage: java tools/PublicXml.java OUT_VALUES_DIR RES_DIR...
 * Writes OUT_VALUES_DIR/public.xml, and ids.xml declaring every id the R classes name.
 */
public class PublicXml {

	private static final Pattern CLASS = Pattern.compile("public static final class (\\w+)");
	private static final Pattern FIELD = Pattern.compile("public static final int (\\w+)\\s*=\\s*(\\w+);");
	private static final Pattern VALUE = Pattern.compile("<(\\w+(?:-array)?)\\s[^>]*?name=\"([\\w.]+)\"([^>]*)>");
	private static final Pattern TYPE = Pattern.compile("type=\"(\\w+)\"");

	public static void main(String[] args) throws Exception {
		Map<String, Map<String, Integer>> ids = new TreeMap<>();
		Files.walk(new File("src/main/java").toPath()).filter(p -> p.endsWith("R.java")).forEach(p -> {
			try {
				String type = null;
				for (String line : Files.readAllLines(p)) {
					Matcher c = CLASS.matcher(line);
					if (c.find()) {
						type = c.group(1);
					}
					Matcher f = FIELD.matcher(line);
					if (f.find() && !"styleable".equals(type)) {
						Integer id = Integer.decode(f.group(2));
						Integer old = ids.computeIfAbsent(type, k -> new TreeMap<>()).put(f.group(1), id);
						if (old != null && !old.equals(id)) {
							throw new IllegalStateException(type + "/" + f.group(1) + " has two ids in " + p);
						}
					}
				}
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		});
		Map<String, String> present = new TreeMap<>();
		for (int i = 1; i < args.length; i++) {
			for (File dir : new File(args[i]).listFiles()) {
				String type = dir.getName().split("-")[0];
				for (File file : dir.listFiles()) {
					if (!type.equals("values")) {
						String name = file.getName().replaceAll("\\..*", "");
						present.put(type + "/" + name, name);
						continue;
					}
					Matcher m = VALUE.matcher(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
					while (m.find()) {
						String tag = m.group(1);
						Matcher t = TYPE.matcher(m.group(0));
						String kind = tag.equals("item") && t.find() ? t.group(1)
								: tag.endsWith("-array") ? "array" : tag;
						present.put(kind + "/" + m.group(2).replace('.', '_'), m.group(2));
					}
				}
			}
		}
		File out = new File(args[0]);
		out.mkdirs();
		try (PrintWriter pub = new PrintWriter(new File(out, "public.xml"), "UTF-8");
				PrintWriter idx = new PrintWriter(new File(out, "ids.xml"), "UTF-8")) {
			pub.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
			idx.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
			for (Map.Entry<String, Map<String, Integer>> type : ids.entrySet()) {
				for (Map.Entry<String, Integer> e : type.getValue().entrySet()) {
					String name = present.get(type.getKey() + "/" + e.getKey());
					if (type.getKey().equals("id")) {
						name = e.getKey();
						idx.printf("\t<item type=\"id\" name=\"%s\"/>%n", name);
					} else if (name == null) {
						continue;
					}
					// aapt1 needs attr at type id 1, which the R classes give to array: arrays go to the
					// free type id 0x0e here and ArscTypeMove puts them back after aapt.
					int id = type.getKey().equals("array") ? e.getValue() & 0xff00ffff | 0x000e0000 : e.getValue();
					pub.printf("\t<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type.getKey(), name, id);
				}
			}
			pub.println("</resources>");
			idx.println("</resources>");
		}
	}
}
