#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources), from the project's root.

Maven puts no AAR on a class path: each AAR that Maven copied to target/aar is unpacked and its
classes go into the class output. Debian's aapt reads older resource syntax than the AARs use, so each AAR's res/ is
copied and rewritten first; then aapt links the app's res/ with them against Debian's framework-res,
makes R for the app, its modules and the libraries, and writes the resource apk that Robolectric
reads through com/android/tools/test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

TARGET = 'target'
AAR = os.path.join(TARGET, 'aar')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.galnotra.changepriceandprint3'
MODULES = ['common', 'mltranslation', 'module_access_control', 'module_bluetooth_print',
           'module_branch_stock', 'module_hw_scan', 'module_offline_pos', 'module_return_order',
           'module_sales', 'module_server_excel_parse']


def unpack_classes(aar_dir, out):
    libs = os.path.join(aar_dir, 'libs')
    jars = [os.path.join(aar_dir, 'classes.jar')]
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if not os.path.isfile(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for name in z.namelist():
                if name.endswith('.class') and not name.startswith('META-INF/'):
                    z.extract(name, out)


def rewrite_values(text, macros, fractions):
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>\s*', '', text)
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="fraction" name="\1">\2</item>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'@dimen/(%s)\b' % '|'.join(fractions), r'@fraction/\1', text) if fractions else text
    text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
    return text


def copy_res(src, dst):
    """Copies one AAR's res/ to dst, rewritten for Debian's aapt."""
    macros, fractions = {}, []
    for folder in os.listdir(src):
        if folder.startswith('values'):
            for f in os.listdir(os.path.join(src, folder)):
                text = open(os.path.join(src, folder, f), encoding='utf-8').read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
                fractions += re.findall(r'<dimen name="([^"]+)">[^<]*%</dimen>', text)
    for folder in os.listdir(src):
        v = re.search(r'-v(\d+)', folder)
        if v and int(v.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dst, folder, f)
            if not f.endswith('.xml'):
                shutil.copyfile(s, d)
                continue
            text = open(s, encoding='utf-8').read()
            text = rewrite_values(text, macros, fractions) if folder.startswith('values') else \
                re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
            if folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            open(d, 'w', encoding='utf-8').write(text)


def alias_lstar(gen):
    """android:lStar (API 31) is not in framework-res and was dropped; the AARs' code still reads
    R.styleable.X_android_lStar, so it names the same index as their own lStar attribute."""
    for root, _, files in os.walk(gen):
        if 'R.java' not in files:
            continue
        path = os.path.join(root, 'R.java')
        text = open(path, encoding='utf-8').read()
        added = re.sub(r'public static final int (\w+)_lStar\s*=\s*(\d+);',
                       lambda m: m.group(0) if m.group(1) + '_android_lStar' in text else
                       m.group(0) + ' public static final int %s_android_lStar=%s;' % (m.group(1), m.group(2)), text)
        if added != text:
            open(path, 'w', encoding='utf-8').write(added)


def main():
    classes = os.path.join(TARGET, 'classes')
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    work = os.path.join(TARGET, 'aapt')
    shutil.rmtree(work, ignore_errors=True)
    for aar in sorted(os.listdir(AAR)):
        name = aar[:-len('.aar')]
        aar_dir = os.path.join(TARGET, 'aar-unpacked', name)
        with zipfile.ZipFile(os.path.join(AAR, aar)) as z:
            z.extractall(aar_dir)
        unpack_classes(aar_dir, classes)
        manifest = os.path.join(aar_dir, 'AndroidManifest.xml')
        if os.path.isfile(manifest):
            packages.append(re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1))
        res = os.path.join(aar_dir, 'res')
        if os.path.isdir(res) and os.listdir(res):
            copy_res(res, os.path.join(work, name))
            res_dirs.append(os.path.join(work, name))
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    apk = os.path.abspath(os.path.join(TARGET, 'resources.ap_'))
    extra = ['com.galnotra.' + m for m in MODULES] + sorted(set(packages))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen,
           '-M', 'src/main/AndroidManifest.xml', '-I', FRAMEWORK, '-S', 'src/main/res',
           '-A', 'src/main/assets', '--extra-packages', ':'.join(extra), '-F', apk]
    if not os.path.isdir('src/main/assets'):
        cmd[cmd.index('-A'):cmd.index('-A') + 2] = []
    for r in res_dirs:
        cmd += ['-S', r]
    subprocess.run(cmd, check=True)
    alias_lstar(gen)
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (apk, os.path.abspath('src/main/AndroidManifest.xml'), APP_PACKAGE))


if __name__ == '__main__':
    sys.exit(main())
