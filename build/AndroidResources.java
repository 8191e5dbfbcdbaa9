// Build step, run by exec-maven-plugin as a single-file Java program (JDK 11+, no dependencies):
//   java build/AndroidResources.java --aars=DIR --classes=DIR --res=DIR --manifest=FILE --out=DIR
//        --gen=DIR --test-config=DIR --package=PKG [--aapt=aapt] [--framework=framework-res.apk]
//
// For every *.aar under --aars (copied there by dependency:copy):
//   1. classes.jar and libs/*.jar are unzipped into --classes (target/classes), so the AAR classes
//      are on Maven's compile and test class paths with no extra dependency;
//   2. res/ is copied to OUT/res/<aar>, normalising three aapt2-isms that aapt v1 rejects:
//        <id name="x"/>                          -> <item type="id" name="x"/>   (lifecycle, savedstate)
//        <attr name="android:foo" format="..."/> -> format dropped              (constraintlayout)
//        "@id/x" outside values/                 -> "@+id/x" (forward refs)     (material)
// Then aapt v1 runs once: app res first, the AARs' res as overlays, against the API 29 framework-res,
// writing R.java for the app package and (--extra-packages) each AAR package that has resources, the
// binary resource package OUT/resources.ap_, and com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidResources {
  public static void main(String[] args) throws Exception {
    // Defaults for the two optional flags; the loop below puts every argument into this same map,
    // so a given --aapt or --framework replaces them.
    Map<String, String> options = new HashMap<>(Map.of("aapt", "aapt", "framework", "/usr/share/android-framework-res/framework-res.apk"));
    // Each argument is split at its first '=' and the leading two characters are dropped, so
    // "--aars=lib" gives key "aars" and value "lib", and a value may itself contain '='; an
    // argument with no '=' makes substring(2, -1) throw.
    for (String arg : args) { int i = arg.indexOf('='); options.put(arg.substring(2, i), arg.substring(i + 1)); }
    // A required flag that was not given leaves a null in the map, and Path.of then throws before
    // any work is done.
    Path aars = Path.of(options.get("aars")), out = Path.of(options.get("out")), gen = Path.of(options.get("gen"));
    Path classes = Path.of(options.get("classes")), manifest = Path.of(options.get("manifest")), appRes = Path.of(options.get("res"));
    String appPackage = options.get("package");
    Path cfg = Path.of(options.get("test-config")).resolve("com/android/tools/test_config.properties");
    long t0 = System.nanoTime();

    // up to date? (inputs: app manifest + res, the copied AARs, framework-res, this file)
    Path stamp = out.resolve("stamp.txt");
    List<Path> inputs = new ArrayList<>(List.of(manifest, appRes, aars, Path.of(options.get("framework"))));
    if (options.containsKey("classes-only")) inputs.add(Path.of(options.get("classes-only")));
    if (options.containsKey("self")) inputs.add(Path.of(options.get("self")));
    // The stamp must be newer than every file and directory under the inputs, both outputs must
    // exist, and each class name recorded in the stamp must still be under --classes; any miss
    // reruns the whole step.
    if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).toMillis() > newest(inputs)
        && Files.exists(cfg) && Files.exists(out.resolve("resources.ap_"))
        && Files.readAllLines(stamp).stream().allMatch(l -> Files.exists(classes.resolve(l)))) {
      System.out.println("[android] up to date");
      return;
    }

    List<Path> libs;
    // Sorting fixes the order of the -S arguments, and so the aapt command, from run to run.
    try (Stream<Path> s = Files.list(aars)) { libs = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    // --classes-only=DIR: AARs (the old support library that some served libraries still name) whose
    // classes are needed but whose res would clash with AndroidX's
    Set<Path> classesOnly = new HashSet<>();
    // A missing classes-only directory is ignored rather than an error.
    if (options.containsKey("classes-only") && Files.isDirectory(Path.of(options.get("classes-only"))))
      try (Stream<Path> s = Files.list(Path.of(options.get("classes-only")))) { s.filter(p -> p.toString().endsWith(".aar")).forEach(classesOnly::add); }
    // The classes-only AARs come from a HashSet and are appended after the sorted list, so their
    // own order is not fixed.
    libs = new ArrayList<>(libs); libs.addAll(classesOnly);
    // The extracted res and generated sources are rebuilt from scratch, so res or R classes of an
    // AAR that has since been removed do not survive; --classes is not cleared.
    deleteTree(out.resolve("res")); deleteTree(gen);
    Files.createDirectories(out); Files.createDirectories(gen); Files.createDirectories(classes);

    // --auto-add-overlay lets the overlay -S directories added in the loop bring resources the app
    // res lacks, and --output-text-symbols writes the symbol text file into OUT.
    List<String> aapt = new ArrayList<>(List.of(options.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", options.get("framework"), "-J", gen.toString(),
        "-F", out.resolve("resources.ap_").toString(), "--output-text-symbols", out.toString(), "-S", appRes.toString()));
    // A TreeSet drops duplicate packages and keeps the joined list sorted.
    Set<String> extraPackages = new TreeSet<>();
    int classCount = 0;
    List<String> firstClasses = new ArrayList<>();
    for (Path aar : libs) {
      // The AAR's file name without ".aar" names its res copy, so "core.aar" is written under
      // OUT/res/core.
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path res = out.resolve("res").resolve(name);
      String pkg = null;
      try (ZipFile zip = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(zip.entries())) {
          String entryName = e.getName();
          if (entryName.equals("classes.jar") || (entryName.startsWith("libs/") && entryName.endsWith(".jar"))) {
            classCount += unzipClasses(zip.getInputStream(e), classes, firstClasses);
          } else if (entryName.equals("AndroidManifest.xml")) {
            // Only the first package="..." attribute in the manifest text is taken; without one,
            // pkg stays null and the AAR's res is still overlaid but gets no R class of its own.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes()));
            if (m.find()) pkg = m.group(1);
          } else if (entryName.startsWith("res/") && !e.isDirectory() && !classesOnly.contains(aar)) {
            // Dropping the four characters of "res/" maps "res/values/values.xml" to
            // OUT/res/core/values/values.xml.
            Path target = res.resolve(entryName.substring(4));
            Files.createDirectories(target.getParent());
            byte[] bytes = zip.getInputStream(e).readAllBytes();
            // The parent directory name, such as "values-v21" or "layout", chooses the rewrite in
            // normalise; only .xml files are rewritten and everything else is copied byte for
            // byte.
            Files.write(target, entryName.endsWith(".xml") ? normalise(target.getParent().getFileName().toString(), bytes) : bytes);
          }
        }
      }
      // The directory exists only if this run wrote at least one res file into it, because OUT/res
      // was deleted above.
      if (Files.isDirectory(res)) {
        aapt.add("-S"); aapt.add(res.toString());
        // The app's own package is left out since its R class comes from the -M manifest anyway.
        if (pkg != null && !pkg.equals(appPackage)) extraPackages.add(pkg);
      }
    }
    if (options.containsKey("extra-packages")) extraPackages.addAll(List.of(options.get("extra-packages").split(":")));
    if (!extraPackages.isEmpty()) { aapt.add("--extra-packages"); aapt.add(String.join(":", extraPackages)); }

    // The command is saved before aapt runs so a failure can be repeated by hand from the file the
    // exception names.
    Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", aapt) + "\n");
    // Merging stderr into stdout and reading it fully before waitFor keeps aapt from blocking on a
    // full pipe; the log is only printed on failure.
    Process p = new ProcessBuilder(aapt).redirectErrorStream(true).start();
    String log = new String(p.getInputStream().readAllBytes());
    if (p.waitFor() != 0) { System.err.println(log); throw new IllegalStateException("aapt failed; command in " + out.resolve("aapt-command.txt")); }

    // Robolectric's build-system contract: the keys the Android Gradle plugin writes for unit tests
    Files.createDirectories(cfg.getParent());
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
    props.setProperty("android_resource_apk", out.resolve("resources.ap_").toAbsolutePath().toString());
    props.setProperty("android_custom_package", appPackage);
    try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, "written by build/AndroidResources.java"); }

    // Written only after aapt succeeded, so a failed run leaves the old, older stamp and the next
    // build tries again; it holds the first class of each nested jar that has one, relative to
    // --classes.
    Files.write(stamp, firstClasses);  // one class per AAR: re-extract if target/classes was wiped
    // The AAR count includes the classes-only ones.
    System.out.printf("[android] %d AARs, %d classes, R for %s + %d library packages, %.1fs%n",
        libs.size(), classCount, appPackage, extraPackages.size(), (System.nanoTime() - t0) / 1e9);
  }

  /**
   * Only a self-closing tag carrying just a name matches, so <id name="tag"/> becomes <item
   * type="id" name="tag"/> and ids with other attributes are left as they are.
   */
  static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
  /**
   * The format may stand before or after an android: name; both <attr name="android:minHeight"
   * format="dimension"/> and <attr format="dimension" name="android:minHeight"/> become <attr
   * name="android:minHeight"/>.
   */
  static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr (?:format=\"[^\"]*\" )?(name=\"android:[^\"]+\")(?: format=\"[^\"]*\")?");

  static byte[] normalise(String dir, byte[] xml) {
    String s = new String(xml, java.nio.charset.StandardCharsets.UTF_8);
    if (dir.startsWith("values")) {
      s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
      s = ANDROID_ATTR_FORMAT.matcher(s).replaceAll("<attr $1");
    } else {
      s = s.replace("\"@id/", "\"@+id/");
    }
    return s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
  }

  /** Unzips a nested jar's entries (but its manifest and module-info) into dir; returns the number of .class files. */
  static int unzipClasses(InputStream jar, Path dir, List<String> firstClasses) throws IOException {
    int n = 0;
    try (ZipInputStream zi = new ZipInputStream(jar)) {
      for (ZipEntry e; (e = zi.getNextEntry()) != null; ) {
        String name = e.getName();
        // Every jar has its own manifest, and the suffix test also catches module-info.class under
        // versioned directories, so none of them land in --classes.
        if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")) continue;
        Path t = dir.resolve(name).normalize();
        // An entry whose normalised path leads outside dir, such as "../x.class", is skipped.
        if (!t.startsWith(dir)) continue;
        Files.createDirectories(t.getParent());
        // Copying from the ZipInputStream reads only the current entry; a class already written by
        // an earlier jar is replaced, so the later jar wins.
        Files.copy(zi, t, StandardCopyOption.REPLACE_EXISTING);
        // The post-increment makes the test true only for the first .class entry, whose name
        // relative to dir is what the up-to-date check resolves against --classes.
        if (name.endsWith(".class") && n++ == 0) firstClasses.add(name);
      }
    }
    return n;
  }

  /**
   * Returns the latest modification time of any file or directory under the roots, skipping roots
   * that do not exist, and 0 when nothing is found; counting directories lets a deleted file show
   * through its parent's time.
   */
  static long newest(List<Path> roots) throws IOException {
    long max = 0;
    for (Path root : roots) {
      if (!Files.exists(root)) continue;
      try (Stream<Path> s = Files.walk(root)) {
        for (Path p : (Iterable<Path>) s::iterator) max = Math.max(max, Files.getLastModifiedTime(p).toMillis());
      }
    }
    return max;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse path order puts "a/b" before "a", so children are deleted before their parents; a
    // failed delete is silently ignored.
    try (Stream<Path> s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
  }
}
