// Stand-in for Fabric Loom's remapping. Usage: java Remap.java MAPPING OUT SOURCE_FOLDER_OR_FILE...
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class Remap {
	public static void main(String[] args) throws Exception {
		Map<String, String> names = new HashMap<>();
		for (String line : Files.readAllLines(Path.of(args[0]))) {
			String[] pair = line.split(" ");
			names.put(pair[0], pair[1]);
		}
		// net.minecraft.class_N takes the full name, a bare class_N, method_N or field_N its last part
		Pattern intermediary = Pattern.compile("\\b(net\\.minecraft\\.)?((class|method|field)_\\d+)\\b");
		Pattern pkg = Pattern.compile("^package ([\\w.]+);", Pattern.MULTILINE);
		for (int i = 2; i < args.length; i++) {
			for (Path file : Files.walk(Path.of(args[i])).filter(f -> f.toString().endsWith(".java")).toList()) {
				String source = intermediary.matcher(Files.readString(file)).replaceAll(m -> {
					String mojang = names.get(m.group(2));
					if (mojang == null) throw new IllegalArgumentException("no mapping for " + m.group(2) + " in " + file);
					return m.group(1) != null ? mojang : mojang.substring(mojang.lastIndexOf('.') + 1);
				});
				String declared = pkg.matcher(source).results().findFirst().orElseThrow().group(1);
				Path out = Path.of(args[1], declared.split("\\.")).resolve(file.getFileName());
				Files.createDirectories(out.getParent());
				Files.writeString(out, source);
			}
		}
	}
}
