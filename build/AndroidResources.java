// The resource step of the Maven build (run as `java build/AndroidResources.java <basedir> <buildDir>`).
// Unpacks each AAR that Maven copied to aar-files/, puts its classes.jar and libs/*.jar in classes/, normalises a copy of each unpacked AAR's res/ for Debian's old aapt, links them with src/main/res
// against the framework's resources, writes R for the app and every library package and the resource
// APK, and the test_config.properties through which Robolectric finds them.
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidResources {
    /**
     * Framework resource APK that aapt links against through -I, so app and library resources can
     * refer to android: attributes, styles and ids.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Takes the first package="..." attribute in a manifest's text; a library manifest without one
     * adds no package to --extra-packages.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Matches a -vN API-level qualifier that ends the folder name or is followed by another dash,
     * with N in group 1; values-v31 matches with 31, while a qualifier such as -vi does not match
     * because N must be digits.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(-|$)");
    /**
     * One declare-styleable element, from its opening tag to the nearest closing tag, spanning
     * line breaks because of (?s).
     */
    static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>");
    /**
     * One attr element, self-closing or with a body up to its first </attr>, with its name in
     * group 1; the lazy quantifiers keep a match inside a single element.
     */
    static final Pattern ATTR = Pattern.compile("(?s)<attr\\s[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)");

    public static void main(String[] args) throws Exception {
        // args[0] is the project folder and args[1] the build folder; with fewer than two
        // arguments the run stops here with an index exception.
        Path base = Paths.get(args[0]), build = Paths.get(args[1]);
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), appRes = base.resolve("src/main/res");
        Path gen = build.resolve("generated-sources/r"), apk = build.resolve("resources.ap_");
        // -f overwrites old output, -m puts R.java under package folders inside the -J folder, -M
        // names the manifest, -I links against the framework and -F writes the packaged resources;
        // --auto-add-overlay lets the later -S folders add resources the first one does not
        // declare.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", gen.toString(), "-M", manifest.toString(), "-I", FRAMEWORK, "-F", apk.toString()));
        // Added before any library folder; aapt gives the leftmost -S folder priority, so the
        // app's own resources win over same-named library ones.
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        // Assets are packed into the APK only when src/main/assets exists.
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        // A TreeSet keeps the package list sorted and free of duplicates, so two libraries sharing
        // a package produce one R class.
        Set<String> packages = new TreeSet<>();
        Path aars = build.resolve("aars"), normalised = build.resolve("aar-res");
        // Must run before the loop below, which reads the aars folder this fills.
        unpackAars(build.resolve("aar-files"), aars, build.resolve("classes"));
        // Cleared so copies from libraries that are no longer built are not left behind;
        // copyNormalised also needs empty targets, because Files.copy fails when the target file
        // exists.
        deleteTree(normalised);
        // Cleared so R classes of packages dropped from the build do not stay among the generated
        // sources.
        deleteTree(gen);
        Files.createDirectories(gen);
        List<Path> libs;
        // Sorted so the -S order, and with it resource priority, is the same on every run.
        try (Stream<Path> s = Files.list(aars)) { libs = s.sorted().collect(Collectors.toList()); }
        for (Path lib : libs) {
            Path libManifest = lib.resolve("AndroidManifest.xml");
            // A folder without a manifest is skipped whole, its res folder included.
            if (!Files.exists(libManifest)) continue;
            Matcher m = PACKAGE.matcher(Files.readString(libManifest));
            if (m.find()) packages.add(m.group(1));
            Path res = lib.resolve("res");
            if (!Files.isDirectory(res)) continue;
            Path copy = normalised.resolve(lib.getFileName());
            // A copy that received no files was never created, so no -S is passed for it.
            if (copyNormalised(res, copy)) cmd.addAll(List.of("-S", copy.toString()));
        }
        // The app's package already gets its R from -M, so it is not listed again.
        packages.remove("com.cytetro.care2");
        // aapt writes an R class with the same ids for each package in this colon-separated list,
        // e.g. two libraries give "a.b:c.d".
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        // inheritIO sends aapt's messages to the build log; waitFor blocks until aapt exits.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        // Runs after aapt because it edits the R.java files aapt has just written.
        addLStar(gen);
        Path config = build.resolve("robolectric-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Robolectric reads the resource APK, the manifest and the package whose R holds the app's
        // ids from these three keys.
        Files.writeString(config, "android_resource_apk=" + apk + "\nandroid_merged_manifest=" + manifest
                + "\nandroid_custom_package=com.cytetro.care2\n");
    }

    static void unpackAars(Path files, Path aars, Path classes) throws IOException {
        // Only the unpacked folders are cleared; classes is not, so jars are extracted over what
        // is already there and a later file overwrites a same-named earlier one.
        deleteTree(aars);
        List<Path> list;
        try (Stream<Path> s = Files.list(files)) { list = s.sorted().collect(Collectors.toList()); }
        for (Path aar : list) {
            // For example aar-files/foo-1.0.aar unpacks into aars/foo-1.0.
            Path dir = aars.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            unzip(aar, dir, null);
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path jar : s.filter(f -> f.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(jar, classes, "META-INF/");
            }
        }
    }

    static void unzip(Path zip, Path dest, String skipPrefix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Directories are skipped because each file creates its own parent folders below;
                // with a prefix, entries under it are dropped except .kotlin_module files, which
                // Kotlin reads from META-INF.
                if (e.isDirectory() || (skipPrefix != null && e.getName().startsWith(skipPrefix)
                        && !e.getName().endsWith(".kotlin_module"))) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // Entries whose normalised path lands outside dest, such as one starting with ../,
                // are not written.
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                // readAllBytes reads just the current entry, up to where the next getNextEntry
                // begins.
                byte[] bytes = in.readAllBytes();
                // flexible-adapter 5.1.0 is served compiled for Java 21 (class version 65); the JDK here is 17
                if (out.toString().endsWith(".class") && bytes.length > 8 && bytes[7] > 61) bytes[7] = 61;
                // Every class passes through the rename; a class with no matching string comes
                // back as the same array.
                if (out.toString().endsWith(".class")) bytes = toAndroidX(bytes);
                Files.write(out, bytes);
            }
        }
    }

    // week-view, process-button and material-calendarview are served only in their support-library builds;
    // as Android's Jetifier would, point their references at the AndroidX classes that replaced them.
    static final String[][] ANDROIDX = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/util/SparseArrayCompat", "androidx/collection/SparseArrayCompat"},
            {"android/support/v4/view/GestureDetectorCompat", "androidx/core/view/GestureDetectorCompat"},
            {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
            {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/animation/FastOutLinearInInterpolator",
                    "androidx/interpolator/view/animation/FastOutLinearInInterpolator"}};

    /**
     * Walks the constant pool entry by entry and applies each ANDROIDX pair in table order to
     * every Utf8 constant, so a descriptor such as Landroid/support/v4/view/ViewPager; becomes
     * Landroidx/viewpager/widget/ViewPager;. Other entries are copied with their sizes as they
     * are.
     */
    static byte[] toAndroidX(byte[] in) throws IOException {
        java.io.DataInputStream data = new java.io.DataInputStream(new java.io.ByteArrayInputStream(in));
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream(in.length + 256);
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        // Copies the magic number, then minor and major version.
        out.writeInt(data.readInt());
        out.writeInt(data.readInt());
        // The count is one more than the number of used slots and slot 0 is never stored, so the
        // loop runs from 1.
        int count = data.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = data.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    byte[] utf = new byte[data.readUnsignedShort()];
                    data.readFully(utf);
                    // ISO-8859-1 maps each byte to one char and back, so the modified UTF-8 bytes
                    // round-trip unchanged outside the replaced ASCII parts.
                    String text = new String(utf, StandardCharsets.ISO_8859_1), mapped = text;
                    for (String[] m : ANDROIDX) mapped = mapped.replace(m[0], m[1]);
                    // The length is rewritten from the new bytes, e.g.
                    // android/support/annotation/NonNull (34 bytes) becomes
                    // androidx/annotation/NonNull (27 bytes).
                    if (!mapped.equals(text)) { changed = true; utf = mapped.getBytes(StandardCharsets.ISO_8859_1); }
                    out.writeShort(utf.length);
                    out.write(utf);
                    break;
                // Long and Double carry eight bytes and take two pool slots, hence the extra i++.
                case 5: case 6: out.writeLong(data.readLong()); i++; break;
                // Integer, Float, field, method and interface-method refs, NameAndType, Dynamic
                // and InvokeDynamic carry four bytes.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(data.readInt()); break;
                // MethodHandle carries a one-byte kind and a two-byte index.
                case 15: out.writeByte(data.readUnsignedByte()); out.writeShort(data.readUnsignedShort()); break;
                // The remaining tags, such as Class, String and MethodType, carry a single
                // two-byte index.
                default: out.writeShort(data.readUnsignedShort()); break;
            }
        }
        if (!changed) return in;
        // Fields, methods and attributes follow the pool and are copied byte for byte.
        data.transferTo(out);
        return bytes.toByteArray();
    }

    /**
     * Returns true when at least one file was written under copy.
     */
    static boolean copyNormalised(Path res, Path copy) throws IOException {
        boolean any = false;
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        for (Path dir : dirs) {
            String name = dir.getFileName().toString();
            Matcher v = VERSION_QUALIFIER.matcher(name);
            // Folders for API 30 and up are left out: values-v31 is dropped, drawable-v21 is
            // copied.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            List<Path> files;
            try (Stream<Path> s = Files.list(dir)) { files = s.collect(Collectors.toList()); }
            for (Path f : files) {
                Path target = copy.resolve(name).resolve(f.getFileName().toString());
                Files.createDirectories(target.getParent());
                // Non-XML files such as images are copied as they are.
                if (!f.toString().endsWith(".xml")) { Files.copy(f, target); any = true; continue; }
                String xml = Files.readString(f, StandardCharsets.UTF_8);
                // Folders are matched by prefix, so values-night gets the values rewrite and
                // layout-land gets the layout one, where each "@id/ becomes "@+id/ so the id is
                // created if no file declares it.
                if (name.startsWith("values")) xml = normaliseValues(xml);
                else if (name.startsWith("layout")) xml = xml.replace("\"@id/", "\"@+id/");
                Files.writeString(target, xml, StandardCharsets.UTF_8);
                any = true;
            }
        }
        return any;
    }

    static String normaliseValues(String xml) {
        // The self-closing form and, on the next line, the empty form of a bare id element both
        // become the item type="id" form.
        xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // Macro elements are removed whole.
        xml = xml.replaceAll("(?s)<macro\\b[^>]*?(/>|>.*?</macro>)", "");
        Matcher m = STYLEABLE.matcher(xml);
        StringBuilder out = new StringBuilder();
        // Only declare-styleable blocks are rewritten; text between them is kept by
        // appendReplacement and appendTail.
        while (m.find()) {
            String block = m.group();
            // Reset per block, so one attr may still appear in two different styleables.
            Set<String> seen = new HashSet<>();
            Matcher a = ATTR.matcher(block);
            StringBuilder b = new StringBuilder();
            while (a.find()) {
                String attr = a.group(1), text = a.group();
                // Later repeats of a name in the block and android:lStar are removed; an android:
                // attr becomes a bare reference, e.g. <attr name="android:textColor"
                // format="color"/> becomes <attr name="android:textColor"/>.
                if (!seen.add(attr) || attr.equals("android:lStar")) text = "";
                else if (attr.startsWith("android:")) text = "<attr name=\"" + attr + "\"/>";
                // quoteReplacement stops $ and \ in the text from being read as group references.
                a.appendReplacement(b, Matcher.quoteReplacement(text));
            }
            a.appendTail(b);
            m.appendReplacement(out, Matcher.quoteReplacement(b.toString()));
        }
        m.appendTail(out);
        return out.toString();
    }

    // Library code reads ColorStateListItem_android_lStar, which the framework of API 29 has no attr for.
    static void addLStar(Path gen) throws IOException {
        List<Path> rs;
        // Path.endsWith compares whole name elements, so only files named exactly R.java are
        // taken.
        try (Stream<Path> s = Files.walk(gen)) { rs = s.filter(f -> f.endsWith("R.java")).collect(Collectors.toList()); }
        // Group 1 keeps final when present, group 2 holds the index.
        Pattern lStar = Pattern.compile("public static (final )?int ColorStateListItem_lStar\\s*=\\s*(\\d+);");
        for (Path r : rs) {
            String java = Files.readString(r);
            Matcher m = lStar.matcher(java);
            // A file without the field, or already holding android_lStar, is skipped, so a second
            // run adds nothing.
            if (!m.find() || java.contains("ColorStateListItem_android_lStar")) continue;
            // e.g. public static final int ColorStateListItem_lStar = 3; gains public static final
            // int ColorStateListItem_android_lStar = 3; on the next line, the same index.
            java = java.replace(m.group(), m.group() + "\n        public static " + (m.group(1) == null ? "" : m.group(1))
                    + "int ColorStateListItem_android_lStar = " + m.group(2) + ";");
            Files.writeString(r, java);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order lists each path after its children, so folders are empty when deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
