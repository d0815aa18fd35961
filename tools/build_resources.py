#!/usr/bin/env python3
"""Android resource step of the Maven build (phase generate-sources).

Unpacks every AAR on the test class path (target/aar-paths.txt), puts its classes into
target/classes, compiles its res/ and the app's src/main/res with Debian's aapt2, links them
against framework-res.apk with the committed R ids pinned (--stable-ids), fails when a pinned
id comes out different, writes an R class for each library package and the
test_config.properties that tells Robolectric where the manifest and the linked resources are.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
AAR_DIR = os.path.join(TARGET, "aar")
RES_OUT = os.path.join(TARGET, "res-compiled")
GEN = os.path.join(TARGET, "generated-sources", "aapt")
CLASSES = os.path.join(TARGET, "classes")
APP_PACKAGE = "com.lantaro.life.matome2ch5ch"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
COMMITTED_R = [os.path.join(BASE, "src/main/java/com/lantaro/life/matome2ch5ch/R.java"),
               os.path.join(BASE, "src/main/java/androidx/cardview/R.java")]
APK = os.path.join(TARGET, "app-resources.apk")
R_TXT = os.path.join(TARGET, "R.txt")


def run(cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.exit("command failed: %s\n%s%s" % (" ".join(cmd), result.stdout, result.stderr))


def aar_name(path):
    return os.path.basename(path)[:-len(".aar")]


def unpack(path):
    out = os.path.join(AAR_DIR, aar_name(path))
    if not os.path.isdir(out):
        with zipfile.ZipFile(path) as z:
            z.extractall(out + ".tmp")
        res = os.path.join(out + ".tmp", "res")
        if os.path.isdir(res):
            rewrite_res(res)
        os.rename(out + ".tmp", out)
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.endswith(".class") and not name.startswith("META-INF"):
                        z.extract(name, CLASSES)
    return out


def rewrite_res(res):
    """The three rewrites that aapt2 of API 29 needs on newer libraries."""
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    values = []
    for d in os.listdir(res):
        if not d.startswith("values"):
            continue
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            with open(p, encoding="utf-8") as fh:
                text = fh.read()
            values.append((p, text))
            for name, body in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[name] = body.strip()
    for p, text in values:
        new = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", new)
        if new != text:
            with open(p, "w", encoding="utf-8") as fh:
                fh.write(new)
    if macros:
        def expand(text):
            for _ in range(10):
                new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
                if new == text:
                    return new
                text = new
            return text
        for root, _, files in os.walk(res):
            for f in files:
                if f.endswith(".xml"):
                    p = os.path.join(root, f)
                    with open(p, encoding="utf-8") as fh:
                        text = fh.read()
                    if "@macro/" in text:
                        with open(p, "w", encoding="utf-8") as fh:
                            fh.write(expand(text))


def committed_ids():
    """(type, resource name) -> id of the committed R classes, styleables left out."""
    ids = {}
    for path in COMMITTED_R:
        kind = None
        with open(path, encoding="utf-8") as fh:
            for line in fh:
                m = re.search(r"static final class (\w+)", line)
                if m:
                    kind = m.group(1)
                    continue
                m = re.search(r"static final int (\w+) = (0x[0-9a-fA-F]+|\d+);", line)
                if m and kind != "styleable":
                    name = m.group(1).replace("_", ".") if kind == "style" else m.group(1)
                    ids[(kind, name)] = int(m.group(2), 0)
    return ids


def read_r_txt(path):
    """R.txt lines -> {(type, name): value text}."""
    symbols = {}
    if not os.path.isfile(path):
        return symbols
    with open(path, encoding="utf-8") as fh:
        for line in fh:
            parts = line.strip().split(" ", 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def package_of(aar):
    with open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8") as fh:
        return re.search(r'package="([^"]+)"', fh.read()).group(1)


def write_library_r(package, own, linked):
    lines = ["package %s;" % package, "", "public final class R {"]
    kinds = sorted({k for k, _ in own})
    for kind in kinds:
        lines.append("  public static final class %s {" % kind)
        for (k, name), (jtype, _) in sorted(own.items()):
            if k != kind:
                continue
            value = linked.get((k, name))
            if jtype == "int[]":
                body = value[1] if value else "{ }"
                lines.append("    public static int[] %s = %s;" % (name, body))
            else:
                lines.append("    public static int %s = %s;" % (name, value[1] if value else "0"))
        lines.append("  }")
    lines.append("}")
    out = os.path.join(GEN, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w", encoding="utf-8") as fh:
        fh.write("\n".join(lines) + "\n")


def main():
    os.makedirs(RES_OUT, exist_ok=True)
    os.makedirs(CLASSES, exist_ok=True)
    with open(os.path.join(TARGET, "aar-paths.txt"), encoding="utf-8") as fh:
        paths = [p for p in fh.read().strip().split(os.pathsep) if p]
    aars = [unpack(p) for p in paths]
    zips = []
    for aar in aars:
        res = os.path.join(aar, "res")
        if os.path.isdir(res) and os.listdir(res):
            z = os.path.join(RES_OUT, os.path.basename(aar) + ".zip")
            if not os.path.isfile(z):
                run(["aapt2", "compile", "--dir", res, "-o", z])
            zips.append(z)
    app_zip = os.path.join(RES_OUT, "app.zip")
    if os.path.exists(app_zip):
        os.remove(app_zip)
    run(["aapt2", "compile", "--dir", os.path.join(BASE, "src", "main", "res"), "-o", app_zip])

    pinned = committed_ids()
    stable = os.path.join(TARGET, "stable-ids.txt")
    with open(stable, "w", encoding="utf-8") as fh:
        for (kind, name), value in sorted(pinned.items()):
            fh.write("%s:%s/%s = 0x%08x\n" % (APP_PACKAGE, kind, name, value))
    cmd = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", MANIFEST, "-o", APK,
           "--auto-add-overlay", "--no-version-vectors", "--stable-ids", stable,
           "--output-text-symbols", R_TXT]
    for z in zips + [app_zip]:
        cmd += ["-R", z]
    run(cmd)

    linked = read_r_txt(R_TXT)
    wrong = []
    for (kind, name), value in pinned.items():
        got = linked.get((kind, name.replace(".", "_")))
        if got and int(got[1], 0) != value:
            wrong.append("%s/%s: committed 0x%08x, linked %s" % (kind, name, value, got[1]))
    if wrong:
        sys.exit("linked ids differ from the committed R:\n" + "\n".join(wrong))

    if os.path.isdir(GEN):
        shutil.rmtree(GEN)
    packages = {}
    for aar in aars:
        packages.setdefault(package_of(aar), {}).update(read_r_txt(os.path.join(aar, "R.txt")))
    for package, own in packages.items():
        if own and package not in ("androidx.cardview", APP_PACKAGE):
            write_library_r(package, own, linked)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as fh:
        fh.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                 % (MANIFEST, APK, APP_PACKAGE))


if __name__ == "__main__":
    main()
