/*
 * Prepares the Android build inputs. `main` first rebuilds the source copy. It then reads every
 * AAR once, collecting its resource directory and manifest package into two lists, and uses those
 * lists to build one `aapt` command. The helpers only copy, unpack or delete file trees. Generated
 * directories are deleted before they are refilled, but target/classes is not, so `unpackJar`'s
 * first-file-wins rule depends on the sorted AAR order.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven before compiling (see pom.xml):
 * 1. copies src/main/java, less the files named in out-of-build.txt, to target/src-in;
 * 2. unpacks each AAR of target/aars (classes.jar, libs/*.jar) into target/classes and its res/ into target/aar-res;
 * 3. runs Debian's aapt on src/main/res and the AAR resources: R classes into target/generated-sources/r,
 *    the resource package into target/resources.ap_;
 * 4. writes Robolectric's test_config.properties.
 * With the argument kotlin-classes (after kotlinc, before javac) it copies target/kotlin-classes into target/classes.
 */
public class Prepare {
    /** R classes that the tree keeps by hand: aapt must not generate these packages. */
    static final Set<String> KEPT_R = Set.of("androidx.lifecycle.runtime", "androidx.lifecycle.viewmodel.savedstate",
            "com.umeng.message.push", "ai.cyvato.si_script", "ai.cyvato.guiyuprompter");

    public static void main(String[] args) throws Exception {
        Path root = Paths.get("").toAbsolutePath(), target = root.resolve("target");
        // This mode copies the compiled Kotlin classes and returns; nothing else is regenerated.
        if (args.length > 0 && args[0].equals("kotlin-classes")) {
            copyTree(target.resolve("kotlin-classes"), target.resolve("classes"));
            return;
        }
        copySources(root, target.resolve("src-in"));
        Path classes = target.resolve("classes"), aarRes = target.resolve("aar-res");
        Files.createDirectories(classes);
        // Clearing aar-res keeps resources of AARs no longer in target/aars out of aapt.
        deleteTree(aarRes);
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        // target/aars must exist, because `listFiles` gives null for a missing directory.
        File[] aars = target.resolve("aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // Name order makes runs repeatable: since existing classes are kept, the alphabetically
        // first AAR wins a duplicate class, and aapt gets the -S directories in the same order.
        Arrays.sort(aars);
        for (File aar : aars) {
            // For example, core-1.2.aar gives the directory name core-1.2.
            String name = aar.getName().replace(".aar", "");
            boolean hasRes = false;
            String pkg = null;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unpackJar(zip.getInputStream(e), classes);
                    } else if (n.equals("AndroidManifest.xml")) {
                        // Reads the manifest as plain text and takes the first package attribute.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes()));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        Path out = aarRes.resolve(name).resolve(n);
                        Files.createDirectories(out.getParent());
                        byte[] body = zip.getInputStream(e).readAllBytes();
                        // Only values XML is rewritten; layouts, drawables and other resources are
                        // copied byte for byte.
                        if (n.startsWith("res/values") && n.endsWith(".xml")) {
                            // aapt v1 takes <item type="id"/> only, and no format on android: attributes
                            body = new String(body, "UTF-8").replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                                    .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                                    .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:").getBytes("UTF-8");
                        }
                        Files.write(out, body);
                        hasRes = true;
                    }
                }
            }
            if (hasRes) resDirs.add(aarRes.resolve(name).resolve("res"));
            // An AAR gets an R class only if it has resources; hand-kept packages and repeats are
            // skipped, so two AARs sharing com.x.y add it once.
            if (pkg != null && hasRes && !KEPT_R.contains(pkg) && !packages.contains(pkg)) packages.add(pkg);
        }
        Path gen = target.resolve("generated-sources").resolve("r");
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m creates package directories under -J, and --auto-add-overlay lets the later -S
        // directories add resources, not only override them.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", root.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", root.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.addAll(List.of("-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(),
                "--custom-package", "ai.cyvato.si_script",
                "--extra-packages", String.join(":", packages) + ":ai.cyvato.guiyuprompter:com.belretra.esignsdk:com.aliyun.ai.viapi:com.bytedance.labcv.core",
                "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // `inheritIO` puts aapt's messages in the build log; any non-zero exit stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // R classes the tree keeps by hand (R$id, R$mipmap) are left to the generated R
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The paths are absolute because root was made absolute.
        Files.writeString(config, "android_merged_manifest=" + root.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=ai.cyvato.si_script\n");
    }

    /** Copies the sources that out-of-build.txt does not name. */
    static void copySources(Path root, Path out) throws IOException {
        Set<String> skip = new HashSet<>();
        Path list = root.resolve("out-of-build.txt");
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list)) {
                // Text from # onward is a comment; blank lines add nothing.
                String p = line.replaceAll("#.*", "").trim();
                if (!p.isEmpty()) skip.add(p);
            }
        }
        deleteTree(out);
        Path src = root.resolve("src/main/java");
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(f).toString();
                // An entry may be written relative to src/main/java or to the project root, using
                // the platform's path separator.
                if (skip.contains(rel) || skip.contains("src/main/java/" + rel)) continue;
                Path dest = out.resolve(rel);
                Files.createDirectories(dest.getParent());
                // No replace option is needed, since the output tree was just deleted.
                Files.copy(f, dest);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.exists(from)) return;
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Existing files are replaced, so Kotlin output overrides same-named classes from
                // the AARs; a missing source tree is a no-op.
                Path dest = to.resolve(from.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unpackJar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // META-INF entries such as jar manifests and signatures stay out of target/classes.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path out = classes.resolve(e.getName());
            // The first copy of a file wins; later jars never overwrite it.
            if (Files.exists(out)) continue;
            Files.createDirectories(out.getParent());
            Files.copy(zin, out);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order visits children before their parents, so each directory is empty when
            // it is deleted; failed deletes are ignored.
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
