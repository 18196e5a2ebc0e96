/*
 * The build's Android step, run by Maven (exec-maven-plugin) with the JDK's single-file source launcher:
 *   java tools/AndroidPrep.java key=value ...
 * 1. copies src/main/java into the build's source folder, leaving out the files named in tools/out-of-build.txt;
 * 2. unpacks every AAR, puts its classes on the class path (the classes folder);
 * 3. mends the AARs' values for Debian's aapt v1 and keeps clashing support/androidx file resources apart;
 * 4. runs aapt once, making R for the app and every library package, and the resource APK Robolectric loads;
 * 5. checks each library's R.txt against the generated R and writes Robolectric's test_config.properties.
 * JDK classes only.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AndroidPrep {
    /**
     * Settings from the command line, filled by main before anything else runs and read again by
     * stamp and writeTestConfig.
     */
    static Map<String, String> arg = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // Each argument must contain an '='. The key is the text before the first '=' and the
            // value is the rest, so "package=a=b" gives key "package" and value "a=b".
            int i = a.indexOf('=');
            arg.put(a.substring(0, i), a.substring(i + 1));
        }
        long t0 = System.currentTimeMillis();
        // Sources are synced before the up-to-date check, so edited sources are still copied when
        // all the resource steps are skipped.
        int copied = syncSources(Paths.get(arg.get("sources")), Paths.get(arg.get("appSrc")), Paths.get(arg.get("outOfBuild")));

        Path work = Paths.get(arg.get("work"));
        Path classes = Paths.get(arg.get("classesDir"));
        Files.createDirectories(work);
        Files.createDirectories(classes);
        List<Path> aars = new ArrayList<>();
        // The list file holds AAR paths joined by the platform path separator. Trimming drops a
        // trailing newline, and empty pieces are skipped.
        String list = new String(Files.readAllBytes(Paths.get(arg.get("aarList"))), StandardCharsets.UTF_8).trim();
        for (String p : list.split(File.pathSeparator)) if (!p.isEmpty()) aars.add(Paths.get(p));

        String stamp = stamp(aars, args);
        Path stampFile = work.resolve("prep.stamp");
        Path classesStamp = classes.resolve(".aar-classes.stamp");
        // Resource work is skipped only when both stamps equal the current digest and the resource
        // APK exists. The second stamp sits in the classes folder, so emptying that folder forces
        // a full run even if the work folder's stamp survives.
        if (Files.exists(stampFile) && Files.exists(classesStamp) && Files.exists(Paths.get(arg.get("apk")))
                && new String(Files.readAllBytes(stampFile), StandardCharsets.UTF_8).equals(stamp)
                && new String(Files.readAllBytes(classesStamp), StandardCharsets.UTF_8).equals(stamp)) {
            // The test config depends only on the arguments, so it is rewritten on the fast path
            // too.
            writeTestConfig();
            System.out.println("[AndroidPrep] " + copied + " sources updated; resources up to date");
            return;
        }

        // 1. unpack
        List<Lib> libs = new ArrayList<>();
        for (Path aar : aars) {
            // group_artifact-version: artifacts of two groups can share a name (android.arch lifecycle and core "runtime")
            Path v = aar.getParent(), a = v.getParent();
            String name = (a.getParent().getFileName() + "_" + aar.getFileName()).replaceAll("\\.aar$", "");
            Path dir = work.resolve(name);
            // The old unpacked copy is removed first, so files dropped from a newer AAR do not
            // linger. Later steps edit these copies in place, which is why they must start fresh.
            deleteTree(dir);
            unzip(aar, dir, null);
            Lib lib = new Lib();
            lib.dir = dir;
            lib.name = name;
            String path = aar.toString().replace('\\', '/');
            // Backslashes were turned into '/' above, so the family tests also work on Windows
            // paths. Any library outside both families keeps the family "".
            lib.family = path.contains("/com/android/support/") || path.contains("/android/arch/") ? "support"
                    : path.contains("/androidx/") || path.contains("/com/google/android/material/") ? "androidx" : "";
            Path man = dir.resolve("AndroidManifest.xml");
            if (Files.exists(man)) {
                // This reads the first package attribute in the manifest. A library without a
                // manifest or without that attribute keeps pkg null, so it gets no R of its own.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(man));
                if (m.find()) lib.pkg = m.group(1);
            }
            libs.add(lib);
        }
        Set<Path> current = libs.stream().map(l -> l.dir).collect(Collectors.toSet());
        // Unpacked folders of AARs that are no longer listed are deleted. gen-res is not a
        // library; it is rebuilt further down.
        try (Stream<Path> s = Files.list(work)) {
            for (Path d : s.filter(Files::isDirectory).collect(Collectors.toList()))
                if (!current.contains(d) && !d.getFileName().toString().equals("gen-res")) deleteTree(d);
        }
        long t1 = System.currentTimeMillis();

        // 2. classes onto the class path; note the packages whose R ships pre-built
        Set<String> prebuiltR = new HashSet<>();
        for (Lib lib : libs) {
            List<Path> jars = new ArrayList<>();
            // classes.jar comes first, then the jars under libs/ in sorted order. A later jar
            // overwrites any same-named entry that an earlier one wrote.
            if (Files.exists(lib.dir.resolve("classes.jar"))) jars.add(lib.dir.resolve("classes.jar"));
            if (Files.isDirectory(lib.dir.resolve("libs")))
                try (Stream<Path> s = Files.list(lib.dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            for (Path jar : jars) {
                // A one-element array lets the lambda set the flag.
                boolean[] support = {false};
                unzip(jar, classes, (entry, bytes) -> {
                    // A package whose jar already ships its own R.class is later kept out of
                    // --extra-packages, so aapt does not write a second R for it.
                    if (lib.pkg != null && entry.equals(lib.pkg.replace('.', '/') + "/R.class")) prebuiltR.add(lib.pkg);
                    // For a library of neither family, class bytes are read as ISO-8859-1, which
                    // maps every byte to one char, so the ASCII text "android/support/" can be
                    // found. A single hit in any class marks the library as support-flavoured.
                    if (lib.family.isEmpty() && entry.endsWith(".class") && !support[0]
                            && new String(bytes, StandardCharsets.ISO_8859_1).contains("android/support/")) support[0] = true;
                    // Jar manifests, signature files, multi-release folders and module-info are
                    // not written. Every jar carries its own copies of these, and they have no
                    // meaning in one merged class folder.
                    return !(entry.startsWith("META-INF/") && (entry.equals("META-INF/MANIFEST.MF") || entry.endsWith(".SF")
                            || entry.endsWith(".RSA") || entry.endsWith(".DSA") || entry.startsWith("META-INF/versions/")))
                            && !entry.endsWith("module-info.class");
                });
                if (lib.family.isEmpty() && support[0]) lib.supportFlavoured = true;
            }
        }

        // 3. values fixes for aapt v1
        Path appRes = Paths.get(arg.get("res"));
        // The app's attr definitions are collected first. Because fixValues keeps only the first
        // definition of each name, later library copies are reduced to references.
        Set<String> defined = new HashSet<>();
        int fixes = 0;
        if (Files.isDirectory(appRes)) for (Path v : valuesFiles(appRes)) collectAttrDefs(parse(v), defined);
        List<Lib> withRes = libs.stream().filter(l -> Files.isDirectory(l.dir.resolve("res"))).collect(Collectors.toList());
        List<Lib> ordered = new ArrayList<>();
        // Non-support libraries come before support and support-flavoured ones. This order decides
        // which attr definition survives, which androidx file is recorded first, and the order of
        // aapt's -S folders.
        withRes.stream().filter(l -> !l.family.equals("support") && !l.supportFlavoured).forEach(ordered::add);
        withRes.stream().filter(l -> l.family.equals("support") || l.supportFlavoured).forEach(ordered::add);
        for (Lib lib : ordered) for (Path v : valuesFiles(lib.dir.resolve("res"))) fixes += fixValues(v, defined);

        // 4. same-named file resources that differ between the support and androidx families
        Map<String, Path> androidxFiles = new HashMap<>();
        // The key is the path relative to res, for example "drawable-hdpi/x.png". putIfAbsent
        // keeps the file from the first androidx library in order.
        for (Lib lib : ordered) if (lib.family.equals("androidx")) for (Path f : fileResources(lib.dir.resolve("res")))
            androidxFiles.putIfAbsent(resKey(lib.dir.resolve("res"), f), f);
        // "drawable-hdpi/x.png" gives the key "drawable/x". A TreeSet makes the replacement order
        // and the printed count repeatable.
        Set<String> split = new TreeSet<>(); // "type/name"
        for (Lib lib : ordered) if (lib.family.equals("support")) for (Path f : fileResources(lib.dir.resolve("res"))) {
            Path other = androidxFiles.get(resKey(lib.dir.resolve("res"), f));
            // Only same-path files whose bytes differ are split; identical files can stay shared.
            if (other != null && !Arrays.equals(Files.readAllBytes(f), Files.readAllBytes(other)))
                split.add(typeOf(f.getParent().getFileName().toString()) + "/" + baseName(f));
        }
        for (Lib lib : ordered) if (lib.family.equals("support")) {
            Path res = lib.dir.resolve("res");
            for (Path f : allFiles(res)) {
                String key = typeOf(f.getParent().getFileName().toString()) + "/" + baseName(f);
                // The key ignores qualifiers, so every qualifier folder of a split type and name
                // is renamed, not just the folder that differed. A dot is needed: "x.9.png"
                // becomes "x__support.9.png".
                if (split.contains(key) && !f.getParent().getFileName().toString().startsWith("values")) {
                    String n = f.getFileName().toString();
                    int dot = n.indexOf('.');
                    Files.move(f, f.resolveSibling(n.substring(0, dot) + "__support" + n.substring(dot)));
                }
            }
            for (Path f : allFiles(res)) if (f.toString().endsWith(".xml")) {
                String s = read(f), o = s;
                // Only the support libraries' own XML is rewritten, so the app and the other
                // libraries keep pointing at the androidx file. The \b keeps "@drawable/x" from
                // matching the start of "@drawable/x_y".
                for (String k : split) s = s.replaceAll("@" + Pattern.quote(k) + "\\b", "@" + k + "__support");
                if (!s.equals(o)) write(f, s);
            }
        }

        // ids referenced with @id/
        Set<String> referenced = new TreeSet<>();
        List<Path> resDirs = new ArrayList<>();
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        for (Lib lib : ordered) resDirs.add(lib.dir.resolve("res"));
        Pattern refId = Pattern.compile("@id/([A-Za-z0-9_]+)");
        // This scans the app's and the libraries' XML, renamed support files included. The pattern
        // does not match "@+id/", so an id that is only declared and never referenced is not
        // collected.
        for (Path r : resDirs) for (Path f : allFiles(r)) if (f.toString().endsWith(".xml")) {
            String s = read(f);
            Matcher m = refId.matcher(s);
            while (m.find()) referenced.add(m.group(1));
        }
        // aapt v1 wants an id declared before a layout uses it: declare every referenced one
        Path genRes = work.resolve("gen-res");
        deleteTree(genRes);
        Files.createDirectories(genRes.resolve("values"));
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : referenced) ids.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        // The folder holding this file is passed to aapt as the last -S folder.
        write(genRes.resolve("values/zz_aapt1_declared_ids.xml"), ids.append("</resources>\n").toString());

        // 5. aapt
        Path rDir = Paths.get(arg.get("rDir"));
        // The R output folder is emptied so that R.java files of packages no longer built do not
        // remain.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -m creates package folders under -J, and --auto-add-overlay lets later -S folders add
        // resources as well as override them. When several -S folders define the same resource,
        // aapt takes the first one, so the app's res wins over the libraries and androidx wins
        // over support.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", arg.get("manifest"), "-I", arg.get("frameworkRes"), "-J", rDir.toString(), "-F", arg.get("apk")));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.add("-S"); cmd.add(genRes.toString());
        if (Files.isDirectory(Paths.get(arg.get("assets")))) { cmd.add("-A"); cmd.add(arg.get("assets")); }
        Set<String> extra = new LinkedHashSet<>();
        // Each package is named once even if several AARs share it, in AAR order. aapt writes an
        // R.java for each one, using the same ids as the app's R.
        for (Lib lib : libs) if (lib.pkg != null && !prebuiltR.contains(lib.pkg) && !lib.pkg.equals(arg.get("package"))) extra.add(lib.pkg);
        if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
        // The exact command is saved so that a failure can be rerun by hand.
        write(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        long t2 = System.currentTimeMillis();
        // Error output is merged into standard output and read fully before waitFor, so a full
        // pipe cannot stall aapt.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException("aapt failed; command in " + work.resolve("aapt-command.txt"));
        }
        long t3 = System.currentTimeMillis();

        // 6. the support packages' R point at their own copies of split resources
        Map<String, String> appR = rFields(rDir.resolve(arg.get("package").replace('.', '/') + "/R.java"));
        for (Lib lib : libs) if (lib.family.equals("support") && lib.pkg != null && extra.contains(lib.pkg)) {
            Path r = rDir.resolve(lib.pkg.replace('.', '/') + "/R.java");
            if (!Files.exists(r)) continue;
            StringBuilder sb = new StringBuilder();
            String type = null;
            // fld expects aapt's own format: lowercase hex and no spaces around '='. int[] lines
            // do not match and are left unchanged.
            Pattern cls = Pattern.compile("public static final class (\\w+) \\{"), fld = Pattern.compile("(\\s*public static final int )(\\w+)=(0x[0-9a-f]+);");
            // Splitting with -1 keeps the trailing empty piece, so a final newline survives. The
            // newline appended after the last piece is cut off when the file is written.
            for (String line : read(r).split("\n", -1)) {
                Matcher c = cls.matcher(line), f = fld.matcher(line);
                if (c.find()) type = c.group(1);
                else if (f.matches() && split.contains(type + "/" + f.group(2)))
                    line = f.group(1) + f.group(2) + "=" + appR.get(type + "/" + f.group(2) + "__support") + ";";
                sb.append(line).append('\n');
            }
            write(r, sb.substring(0, sb.length() - 1));
        }

        // 7. every R field a library uses exists
        int missing = 0;
        for (Lib lib : libs) {
            Path rtxt = lib.dir.resolve("R.txt");
            if (!Files.exists(rtxt)) continue;
            // R.txt lines read like "int drawable x 0x7f...", where the second word is the type
            // and the third is the name. Lines with fewer than three words are skipped.
            for (String line : Files.readAllLines(rtxt)) {
                String[] w = line.split(" ");
                if (w.length < 3) continue;
                if (!appR.containsKey(w[1] + "/" + w[2])) {
                    // Every missing field is counted, but the message is printed only when
                    // PREP_VERBOSE is set.
                    if (missing++ < 0 || System.getenv("PREP_VERBOSE") != null) System.out.println("[AndroidPrep] WARNING: " + lib.name + " uses R." + w[1] + "." + w[2] + ", which aapt did not make");
                }
            }
        }
        // Both stamps are written last, after aapt and the R rewrites have succeeded, so a run
        // that fails partway is done again in full next time.
        writeTestConfig();
        write(work.resolve("prep.stamp"), stamp);
        write(classesStamp, stamp);
        // The extract time runs from the start through unpacking, source sync included; the aapt
        // time covers only the aapt process.
        System.out.printf("[AndroidPrep] %d sources updated; %d AARs (%d with res, %d library packages, %d values fixes, %d support resources split, %d missing R fields); extract %d ms, aapt %d ms%n",
                copied, libs.size(), withRes.size(), extra.size(), fixes, split.size(), missing, t1 - t0, t3 - t2);
    }

    /**
     * One unpacked AAR. name is the "group_artifact-version" folder name, pkg is the manifest
     * package or null, and family is "support", "androidx" or "".
     */
    static class Lib {
        Path dir;
        String name, pkg, family;
        boolean supportFlavoured;
    }

    /** Copies the sources, less the files (or folders, ending in /) that the out-of-build list names. */
    static int syncSources(Path src, Path dst, Path outList) throws IOException {
        List<String> out = new ArrayList<>();
        if (Files.exists(outList)) for (String l : Files.readAllLines(outList)) {
            l = l.replaceAll("#.*", "").trim();
            if (!l.isEmpty()) out.add(l);
        }
        Set<Path> keep = new HashSet<>();
        int n = 0;
        for (Path f : allFiles(src)) {
            // Paths use '/' on every platform, so list entries also match on Windows.
            String rel = src.relativize(f).toString().replace('\\', '/');
            if (out.stream().anyMatch(o -> o.endsWith("/") ? rel.startsWith(o) : rel.equals(o))) continue;
            Path t = dst.resolve(rel);
            keep.add(t);
            if (Files.exists(t) && Files.size(t) == Files.size(f) && Arrays.equals(Files.readAllBytes(t), Files.readAllBytes(f))) continue;
            Files.createDirectories(t.getParent());
            Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            n++;
        }
        if (Files.isDirectory(dst)) for (Path f : allFiles(dst)) if (!keep.contains(f)) { Files.delete(f); n++; }
        return n;
    }

    static void writeTestConfig() throws IOException {
        Path cfg = Paths.get(arg.get("testConfig"));
        Files.createDirectories(cfg.getParent());
        String s = "android_merged_manifest=" + arg.get("manifest") + "\n"
                + "android_merged_resources=" + arg.get("res") + "\n"
                + "android_merged_assets=" + arg.get("assets") + "\n"
                + "android_resource_apk=" + arg.get("apk") + "\n"
                + "android_custom_package=" + arg.get("package") + "\n";
        write(cfg, s);
    }

    /**
     * The digest covers the arguments, each AAR's path and size (its contents are not read), the
     * contents of the manifest, res and assets, and this script.
     */
    static String stamp(List<Path> aars, String[] args) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (String a : args) md.update(a.getBytes(StandardCharsets.UTF_8));
        for (Path a : aars) md.update((a + ":" + Files.size(a)).getBytes(StandardCharsets.UTF_8));
        List<Path> inputs = new ArrayList<>();
        inputs.add(Paths.get(arg.get("manifest")));
        inputs.addAll(allFiles(Paths.get(arg.get("res"))));
        inputs.addAll(allFiles(Paths.get(arg.get("assets"))));
        for (Path f : inputs) if (Files.exists(f)) { md.update(f.toString().getBytes(StandardCharsets.UTF_8)); md.update(Files.readAllBytes(f)); }
        // The source launcher sets jdk.launcher.sourcefile to the script's path. Hashing the
        // script means editing it triggers a full run.
        Path self = Paths.get(System.getProperty("jdk.launcher.sourcefile", "tools/AndroidPrep.java"));
        if (Files.exists(self)) md.update(Files.readAllBytes(self));
        // HexFormat needs JDK 17 or later.
        return HexFormat.of().formatHex(md.digest());
    }

    // ---- values fixes

    static void collectAttrDefs(Document d, Set<String> defined) {
        for (Element e : children(d.getDocumentElement())) {
            if (e.getTagName().equals("attr")) defined.add(e.getAttribute("name"));
            if (e.getTagName().equals("declare-styleable"))
                for (Element a : children(e)) if (a.getTagName().equals("attr") && isDefinition(a)) defined.add(a.getAttribute("name"));
        }
    }

    /**
     * An attr with a format, or with child elements such as enum or flag entries, defines the
     * attribute; a bare name only refers to it.
     */
    static boolean isDefinition(Element attr) {
        return attr.hasAttribute("format") || !children(attr).isEmpty();
    }

    /**
     * Two libraries each defining <attr name="x" format="color"/> at top level end with the second
     * removed. Inside a styleable, a repeated name is removed, and an already-defined or
     * "android:" attr is reduced to a reference. The file is rewritten only if something changed.
     */
    static int fixValues(Path file, Set<String> defined) throws Exception {
        Document d = parse(file);
        Element root = d.getDocumentElement();
        int fixes = 0;
        for (Element e : children(root)) {
            String tag = e.getTagName();
            if (tag.equals("id")) { // aapt2's <id name=".."/>
                Element item = d.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", e.getAttribute("name"));
                root.replaceChild(item, e);
                fixes++;
            } else if (tag.equals("attr")) { // a top-level attr defines it, with or without a format
                // Removing while looping is fine because children returns a separate list.
                if (!defined.add(e.getAttribute("name"))) { root.removeChild(e); fixes++; }
            } else if (tag.equals("declare-styleable")) {
                Set<String> seen = new HashSet<>();
                for (Element a : children(e)) {
                    if (!a.getTagName().equals("attr")) continue;
                    String name = a.getAttribute("name");
                    if (!seen.add(name)) { e.removeChild(a); fixes++; continue; }
                    if (name.startsWith("android:")) {
                        if (isDefinition(a)) { strip(a); fixes++; }
                    } else if (isDefinition(a) && !defined.add(name)) { strip(a); fixes++; }
                }
            }
        }
        if (fixes > 0) {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            t.transform(new DOMSource(d), new StreamResult(file.toFile()));
        }
        return fixes;
    }

    /**
     * Removing the format and every child turns a definition into a plain reference.
     */
    static void strip(Element attr) {
        attr.removeAttribute("format");
        while (attr.getFirstChild() != null) attr.removeChild(attr.getFirstChild());
    }

    /**
     * Only element children are returned, and as a separate list, so callers may remove nodes
     * while iterating.
     */
    static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
        return l;
    }

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory f1 = DocumentBuilderFactory.newInstance();
        // The default factory is not namespace-aware, so tag names and "android:" prefixes are
        // read exactly as they are written.
        return f1.newDocumentBuilder().parse(f.toFile());
    }

    /**
     * values, values-v21 and the like are listed in sorted folder order, with files sorted inside
     * each folder. This makes the kept first definition the same on every run.
     */
    static List<Path> valuesFiles(Path res) throws IOException {
        List<Path> l = new ArrayList<>();
        if (!Files.isDirectory(res)) return l;
        try (Stream<Path> s = Files.list(res)) {
            for (Path d : s.filter(Files::isDirectory).sorted().collect(Collectors.toList()))
                if (d.getFileName().toString().startsWith("values"))
                    try (Stream<Path> s2 = Files.list(d)) { s2.filter(p -> p.toString().endsWith(".xml")).sorted().forEach(l::add); }
        }
        return l;
    }

    static List<Path> fileResources(Path res) throws IOException {
        return allFiles(res).stream().filter(f -> !f.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList());
    }

    static String resKey(Path res, Path f) {
        return res.relativize(f).toString().replace('\\', '/');
    }

    /**
     * "drawable-hdpi-v4" gives "drawable".
     */
    static String typeOf(String dir) {
        int i = dir.indexOf('-');
        return i < 0 ? dir : dir.substring(0, i);
    }

    /**
     * The name is cut at the first dot, so "x.9.png" gives "x".
     */
    static String baseName(Path f) {
        String n = f.getFileName().toString();
        int dot = n.indexOf('.');
        return dot < 0 ? n : n.substring(0, dot);
    }

    static Map<String, String> rFields(Path r) throws IOException {
        Map<String, String> m = new HashMap<>();
        String type = null;
        // An int[] field's value is the empty text before '{'; only its presence is used.
        Pattern cls = Pattern.compile("public static final class (\\w+) \\{"), fld = Pattern.compile("\\s*public static final int(\\[\\])? (\\w+)\\s*=\\s*([^;{]*)");
        for (String line : Files.readAllLines(r)) {
            Matcher c = cls.matcher(line), f = fld.matcher(line);
            if (c.find()) type = c.group(1);
            else if (f.lookingAt()) m.put(type + "/" + f.group(2), f.group(3));
        }
        return m;
    }

    // ---- files

    interface EntryFilter { boolean keep(String entry, byte[] bytes); }

    /**
     * Each entry is read fully before the filter sees it. Entries whose normalized target would
     * fall outside dir, such as "../x", are skipped, and later entries overwrite earlier files.
     */
    static void unzip(Path zip, Path dir, EntryFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                byte[] b = in.readAllBytes();
                if (filter != null && !filter.keep(e.getName(), b)) continue;
                Path t = dir.resolve(e.getName()).normalize();
                if (!t.startsWith(dir)) continue;
                Files.createDirectories(t.getParent());
                Files.write(t, b);
            }
        }
    }

    /**
     * This lists regular files recursively, in sorted order; a missing folder gives an empty list.
     */
    static List<Path> allFiles(Path dir) throws IOException {
        List<Path> l = new ArrayList<>();
        if (!Files.isDirectory(dir)) return l;
        Files.walkFileTree(dir, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult visitFile(Path f, BasicFileAttributes a) { l.add(f); return FileVisitResult.CONTINUE; }
        });
        Collections.sort(l);
        return l;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        List<Path> l = new ArrayList<>();
        try (Stream<Path> s = Files.walk(dir)) { s.forEach(l::add); }
        // walk lists each folder before its contents, so reversing deletes children first.
        Collections.reverse(l);
        for (Path p : l) Files.delete(p);
    }

    static String read(Path f) throws IOException {
        return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
    }

    static void write(Path f, String s) throws IOException {
        // toAbsolutePath gives a bare file name a parent folder to create.
        Files.createDirectories(f.toAbsolutePath().getParent());
        Files.write(f, s.getBytes(StandardCharsets.UTF_8));
    }
}
