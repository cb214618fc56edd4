/*
 * Drives aapt to turn the app's resources and the AARs that Maven copied under TARGET/aars into
 * generated R classes and a packaged resource file. main explodes each AAR and rewrites the
 * resources of the main-scope ones. It records each library's R.txt and builds the extension APK.
 * It then links everything in one aapt run and rewrites each library's symbols with the ids from
 * the linked R.txt. This order is required: aapt must read the rewritten folders, and the library
 * R classes need the R.txt that aapt writes. Stamp files and the existing extension APK let reruns
 * skip work that is already done.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step of the Maven build (generate-sources), run with the JDK's single-file launcher:
 * java tools/AndroidResources.java BASEDIR TARGET AAPT FRAMEWORK_APK
 *
 * 1. Explodes the AARs that copy-dependencies put in TARGET/aars/{main,test}: classes.jar and libs/*.jar go into
 *    TARGET/classes or TARGET/test-classes, res/ is kept for aapt.
 * 2. Rewrites the AARs' resources into forms that Debian's aapt 1 reads (TARGET/aar-res).
 * 3. Builds TARGET/android-ext.apk, the framework attributes newer than Debian's framework-res.apk.
 * 4. Runs aapt: R.java of the app (and the same ids under the app's other packages), R.txt, TARGET/resources.ap_.
 * 5. Writes each library's R.java with the ids of the linked table.
 */
public class AndroidResources {
    /**
     * Passed to aapt as --extra-packages, so one R class is generated under each of these
     * packages. Libraries that declare one of these packages get no R class from writeR.
     */
    static final String[] APP_PACKAGES = {"fr.valnodor.aoc2", "me.valnodor.sephorame", "com.torrarel.paymentsdk"};
    /**
     * Group 1 is the number of a version qualifier that ends the folder name or is followed by
     * another qualifier: "values-v31" gives 31 and "values-night-v8" gives 8.
     */
    static final Pattern QUALIFIER_VERSION = Pattern.compile("-v(\\d+)(-|$)");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String aapt = args[2], framework = args[3];
        List<Path> resDirs = new ArrayList<>();
        // Keys are "aarName|package", so AARs that share a package each keep their R.txt. Their
        // symbols are merged later under that package.
        Map<String, Path> libraryRTxt = new TreeMap<>();
        for (String scope : new String[]{"main", "test"}) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            try (Stream<Path> s = Files.list(dir)) {
                // Sorting fixes the order of the -S folders given to aapt, so each run sees the
                // same order.
                for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                    Path out = dir.resolve(name);
                    explode(aar, out, classes, name);
                    // Test-scope AARs contribute classes only; their resources are neither
                    // rewritten nor linked.
                    if (!scope.equals("main")) continue;
                    Path res = out.resolve("res");
                    if (Files.isDirectory(res) && !isEmpty(res)) {
                        Path rewritten = target.resolve("aar-res").resolve(name);
                        rewrite(res, rewritten);
                        resDirs.add(rewritten);
                        String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
                        // A library gets an R class only when its manifest names a package and the
                        // AAR ships an R.txt.
                        if (pkg != null && Files.exists(out.resolve("R.txt"))) libraryRTxt.put(name + "|" + pkg, out.resolve("R.txt"));
                    }
                }
            }
        }
        Path ext = androidExt(target, aapt, framework);
        Path gen = target.resolve("generated-sources").resolve("r");
        Path symbols = target.resolve("r-txt");
        // Clearing the output folder removes R classes of libraries that are no longer present.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // With -m, aapt writes R.java under package folders in -J. --auto-add-overlay lets the
        // later -S folders add resources that the app's own res does not define.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.addAll(List.of("-I", framework, "-I", ext.toString(), "-J", gen.toString(),
                "--extra-packages", String.join(":", APP_PACKAGES),
                "--output-text-symbols", symbols.toString(), "-F", target.resolve("resources.ap_").toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        run(cmd);
        // The app's linked R.txt holds the final ids of every symbol, the libraries' included.
        Map<String, String> linked = readSymbols(symbols.resolve("R.txt"));
        Map<String, Map<String, String>> byPackage = new TreeMap<>();
        for (Map.Entry<String, Path> e : libraryRTxt.entrySet()) {
            String pkg = e.getKey().substring(e.getKey().indexOf('|') + 1);
            // No library R class is written for this package or for the app's packages; the app's
            // ones already come from aapt through --extra-packages.
            if (pkg.equals("sa.valnodor.sephorasa") || Arrays.asList(APP_PACKAGES).contains(pkg)) continue;
            Map<String, String> fields = byPackage.computeIfAbsent(pkg, k -> new TreeMap<>());
            // Each field takes the linked id and keeps the library's own value only when the
            // linked table lacks the symbol. For example, "int attr foo" is 0x7f010001 in the
            // library and 0x7f04002a once linked, so it is written as 0x7f04002a.
            for (Map.Entry<String, String> f : readSymbols(e.getValue()).entrySet())
                fields.put(f.getKey(), linked.getOrDefault(f.getKey(), f.getValue()));
        }
        for (Map.Entry<String, Map<String, String>> e : byPackage.entrySet()) writeR(gen, e.getKey(), e.getValue());
    }

    static boolean isEmpty(Path dir) throws IOException {
        // A folder holding only empty subfolders also counts as empty.
        try (Stream<Path> s = Files.walk(dir)) { return s.noneMatch(Files::isRegularFile); }
    }

    /** Unzips an AAR once (when it is newer than its stamp) and extracts its classes into the class folder. */
    static void explode(Path aar, Path out, Path classes, String name) throws IOException {
        Path stamp = out.resolve(".stamp");
        // Skips only when all three hold: a stamp exists, it is not older than the AAR, and the
        // class folder has META-INF. If META-INF is missing, the AAR is exploded again.
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0
                && Files.isDirectory(classes.resolve("META-INF"))) return;
        // Removes files left by an earlier version of the AAR before unzipping.
        deleteTree(out);
        // With no prefix every entry is kept, so res/, R.txt and AndroidManifest.xml stay
        // available for the later steps.
        unzip(Files.newInputStream(aar), out, null, null);
        Files.createDirectories(classes);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
        if (Files.isDirectory(out.resolve("libs")))
            try (Stream<Path> s = Files.list(out.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        // All jars go into the one shared class folder; a later jar overwrites a class at the same
        // path.
        for (Path jar : jars) unzip(Files.newInputStream(jar), classes, name, jar.getFileName().toString());
        // Written last, so a failure part-way leaves no stamp and the next run redoes the whole
        // AAR.
        Files.writeString(stamp, "");
    }

    /** With a prefix, only classes are kept, and META-INF/*.kotlin_module under a name of their own. */
    static void unzip(InputStream in, Path out, String prefix, String jarName) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                // Entries whose names contain ".." are skipped so no file lands outside out.
                // Folders are created from the file paths instead.
                if (e.isDirectory() || n.contains("..")) continue;
                if (prefix != null) {
                    if (n.endsWith("module-info.class")) continue;
                    if (n.startsWith("META-INF/")) {
                        if (!n.endsWith(".kotlin_module")) continue;
                        // Keeps the module files of different jars apart. For example, prefix
                        // "core-1.0", jar "classes.jar" and entry
                        // "META-INF/core_release.kotlin_module" give
                        // "META-INF/core-1.0-classes-core_release.kotlin_module".
                        n = "META-INF/" + prefix + "-" + jarName.replace(".jar", "") + "-" + n.substring(n.lastIndexOf('/') + 1);
                    }
                }
                Path p = out.resolve(n);
                Files.createDirectories(p.getParent());
                // Copies only the current entry's bytes; the ZipInputStream stays open for the
                // next entry.
                Files.copy(zip, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." attribute found anywhere in the manifest text.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** Rewrites aapt2-era resource forms that aapt 1 cannot read; skips folders for API 30 and above. */
    static void rewrite(Path res, Path out) throws IOException {
        deleteTree(out);
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        // First pass: collects macro definitions from every XML file so any file can use them. If
        // a name is defined twice, the file that sorts later wins.
        for (Path f : files)
            if (f.toString().endsWith(".xml")) {
                Matcher m = macro.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            Matcher v = QUALIFIER_VERSION.matcher(folder);
            // Whole v30-and-above folders are dropped, non-XML files included.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            Path dest = out.resolve(res.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dest); continue; }
            String xml = Files.readString(f);
            // Removes the macro definitions, then replaces each "@macro/name" reference with the
            // macro's trimmed text.
            xml = macro.matcher(xml).replaceAll("");
            for (Map.Entry<String, String> m : macros.entrySet()) xml = xml.replace("@macro/" + m.getKey(), m.getValue());
            if (folder.startsWith("values")) {
                // Turns the aapt2 shorthand into item forms: <id name="x"/> becomes an id item, a
                // percentage dimen becomes a dimen item, and a <font> value becomes a font item.
                xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
                xml = xml.replaceAll("<font name=\"([^\"]+)\">([^<]*)</font>", "<item type=\"font\" name=\"$1\">$2</item>");
                xml = dedupeStyleables(xml);
            } else {
                // Outside values folders, "@id/ references become "@+id/ so aapt declares the id
                // where it is used.
                xml = xml.replaceAll("\"@id/", "\"@+id/");
            }
            Files.writeString(dest, xml);
        }
    }

    /** Drops the format of android: attributes inside declare-styleable, and repeated attrs in one styleable. */
    static String dedupeStyleables(String xml) {
        // Matches each declare-styleable block non-greedily across lines and rebuilds its body.
        Matcher m = Pattern.compile("(?s)(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            // An attr is either self-closing or runs to its own </attr>; group 1 is its name.
            Matcher a = Pattern.compile("(?s)<attr\\s[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)").matcher(m.group(2));
            StringBuilder body = new StringBuilder();
            while (a.find()) {
                String attr = a.group();
                // Keeps only the first attr of a name in the block. For example, <attr
                // name="android:textSize" format="dimension"/> loses its format and becomes <attr
                // name="android:textSize"/>.
                if (!seen.add(a.group(1))) attr = "";
                else if (a.group(1).startsWith("android:")) attr = attr.replaceAll("\\s+format=\"[^\"]*\"", "");
                a.appendReplacement(body, Matcher.quoteReplacement(attr));
            }
            a.appendTail(body);
            // quoteReplacement keeps any $ or \ in the XML from being read as group references.
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Framework symbols that the AARs use and Debian's framework-res.apk (API 29) lacks, with their public ids. */
    static Path androidExt(Path target, String aapt, String framework) throws Exception {
        Path dir = target.resolve("android-ext"), apk = target.resolve("android-ext.apk");
        // Built once and then reused while the APK exists.
        if (Files.exists(apk)) return apk;
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), "<resources>\n"
                + "  <attr name=\"lStar\" format=\"float\"/>\n  <public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/>\n"
                + "</resources>\n");
        run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-I", framework, "-F", apk.toString()));
        return apk;
    }

    /** "type name" -> value ("0x7f..." or "{ 0x.., 0x.. }" or an index), from an R.txt. */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        // A LinkedHashMap keeps the file's order. For the line "int[] styleable V { 0x7f01, 0x7f02
        // }", the split limit of 4 keeps the whole array as the value under the key "int[]
        // styleable V". Lines with fewer than four parts are skipped.
        Map<String, String> map = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] p = line.trim().split(" ", 4);
            if (p.length == 4) map.put(p[0] + " " + p[1] + " " + p[2], p[3]);
        }
        return map;
    }

    static void writeR(Path gen, String pkg, Map<String, String> fields) throws IOException {
        Map<String, StringBuilder> classes = new TreeMap<>();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            // The key gives the Java type (k[0]), the R inner class (k[1]) and the field name
            // (k[2]). This yields, e.g., "public static int attr foo = 0x7f04002a;" inside class
            // attr.
            String[] k = f.getKey().split(" ");
            classes.computeIfAbsent(k[1], t -> new StringBuilder())
                    .append("    public static ").append(k[0]).append(' ').append(k[2]).append(" = ")
                    .append(f.getValue()).append(";\n");
        }
        // Inner classes are written in name order because of the TreeMap.
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> c : classes.entrySet())
            sb.append("  public static final class ").append(c.getKey()).append(" {\n").append(c.getValue()).append("  }\n");
        sb.append("}\n");
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb.toString());
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read in full before waitFor, so aapt never blocks on a full pipe. Merging
        // stderr into stdout makes one stream enough.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Blank lines and three known aapt warnings are left out of the printed output.
        for (String line : out.split("\n"))
            if (!line.isBlank() && !line.contains("entry count inconsistent") && !line.contains("beyond type entryCount") && !line.contains("Package not found for resource"))
                System.out.println(line);
        // A non-zero exit stops the build and names the failed command.
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their parent folders, which Files.delete
            // requires.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
