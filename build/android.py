#!/usr/bin/env python3
"""Android part of the Maven build (run in generate-sources by exec-maven-plugin).

1. Jetifies library AARs that still use android.support.* names.
2. Unzips each AAR and puts its classes on the class path (target/classes, or target/test-classes
   for test-scope AARs).
3. Compiles the AAR resources and src/main/res with Debian's aapt2 and links them against
   framework-res.apk, pinning the ids of the committed R.java files (--stable-ids).
4. Keeps the committed R.java files, writes the library R classes to target/generated-sources/r,
   and writes Robolectric's test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
WORK = os.path.join(TARGET, "android")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.example.nfc.base"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
COMMITTED_R = ["src/main/java/com/example/nfc/base/R.java", "src/main/java/androidx/recyclerview/R.java"]
GEN = os.path.join(TARGET, "generated-sources/r")


def run(*cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))


def uses_support_library(aar):
    with zipfile.ZipFile(aar) as z:
        if "classes.jar" not in z.namelist():
            return False
        jar = os.path.join(WORK, "probe.jar")
        with open(jar, "wb") as f:
            f.write(z.read("classes.jar"))
    with zipfile.ZipFile(jar) as j:
        return any(b"android/support/v" in j.read(n) for n in j.namelist() if n.endswith(".class"))


def extract(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(WORK, "aar", name)
    if not os.path.isdir(out):
        source = aar
        if not (name.startswith("androidx.") or name.startswith("com.google.android.material")) \
                and uses_support_library(aar):
            source = os.path.join(WORK, name + "-jetified.aar")
            run("java", "-cp", os.path.join(TARGET, "jetifier", "*"), os.path.join(BASE, "build/Jetify.java"),
                aar, source)
        with zipfile.ZipFile(source) as z:
            z.extractall(out)
        patch_resources(os.path.join(out, "res"))
    jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as j:
                for entry in j.namelist():
                    if entry.endswith(".class") and not entry.startswith("META-INF/"):
                        j.extract(entry, classes_dir)
    return out


def patch_resources(res):
    """Makes the newer AAR resources compile with Debian's (Android 10) aapt2."""
    if not os.path.isdir(res):
        return
    for folder in os.listdir(res):
        m = re.search(r"-v(\d+)$", folder)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, folder))
    files = glob.glob(os.path.join(res, "*", "*.xml"))
    macros = {}
    for path in files:
        text = open(path, encoding="utf-8").read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value.strip()
    for path in files:
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        for _ in range(5):
            new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], new)
        # core's styleable names android:lStar, which the Android 10 framework lacks; a local attr
        # keeps the R field name ColorStateListItem_android_lStar that core's bytecode reads.
        new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def stable_ids(path):
    lines = []
    for r_file in COMMITTED_R:
        text = open(os.path.join(BASE, r_file), encoding="utf-8").read()
        for kind, body in re.findall(r"public static final class (\w+) \{(.*?)\n\s*\}", text, re.S):
            if kind == "styleable":
                continue
            for name, value in re.findall(r"public static int (\w+) = (0x[0-9a-fA-F]+|\d+);", body):
                if kind == "style":
                    name = name.replace("_", ".")
                lines.append("%s:%s/%s = 0x%08x" % (APP_PACKAGE, kind, name, int(value, 0)))
    with open(path, "w") as f:
        f.write("\n".join(lines) + "\n")


def main():
    os.makedirs(WORK, exist_ok=True)
    libraries = []
    for scope, classes in (("main", "classes"), ("test", "test-classes")):
        classes_dir = os.path.join(TARGET, classes)
        os.makedirs(classes_dir, exist_ok=True)
        for aar in sorted(glob.glob(os.path.join(TARGET, "aar", scope, "*.aar"))):
            if scope == "test" and os.path.exists(os.path.join(TARGET, "aar", "main", os.path.basename(aar))):
                continue
            out = extract(aar, classes_dir)
            if scope == "main":
                libraries.append(out)

    flat = os.path.join(WORK, "flat")
    os.makedirs(flat, exist_ok=True)
    packages, zips = [], []
    for lib in libraries:
        manifest = open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if package not in packages:
            packages.append(package)
        res = os.path.join(lib, "res")
        if os.path.isdir(res) and os.listdir(res):
            compiled = os.path.join(flat, os.path.basename(lib) + ".zip")
            if not os.path.exists(compiled):
                run("aapt2", "compile", "--dir", res, "-o", compiled)
            zips.append(compiled)
    app_zip = os.path.join(flat, "app.zip")
    run("aapt2", "compile", "--dir", os.path.join(BASE, "src/main/res"), "-o", app_zip)

    ids = os.path.join(WORK, "stable-ids.txt")
    stable_ids(ids)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    apk = os.path.join(WORK, "resources.apk")
    command = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", MANIFEST, "--auto-add-overlay",
               "--extra-packages", ":".join(packages), "--stable-ids", ids, "--java", GEN, "-o", apk]
    for z in zips + [app_zip]:
        command += ["-R", z]
    run(*command)
    for r_file in COMMITTED_R:
        os.remove(os.path.join(GEN, os.path.relpath(r_file, "src/main/java")))

    config = os.path.join(TARGET, "test-config/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, apk, APP_PACKAGE))


if __name__ == "__main__":
    main()
