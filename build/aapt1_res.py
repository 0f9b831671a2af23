#!/usr/bin/env python3
"""Rewrite AAR res/ trees (built for aapt2 and a recent android.jar) so that Debian's
aapt (aapt1) can link them against Debian's framework-res.apk (API 29).

usage: aapt1_res.py KNOWN_ANDROID_ATTRS_FILE MAX_API EXTRA_RES SRC_RES DEST_RES [SRC_RES DEST_RES ...]
  EXTRA_RES/values/aapt1_compat_attrs.xml gets the android_X attrs (pass it to aapt as one more -S)
  * <id name="x"/>                       -> <item type="id" name="x"/>
  * <macro name="m">v</macro>            -> dropped; every @macro/m is replaced by v
  * qualifier dirs -vNN with NN > MAX_API -> dropped (they need newer framework resources)
  * @id/x in attribute values of files    -> @+id/x (aapt1 wants ids declared)
  * declare-styleable: duplicate <attr>   -> first kept; format= on android:* attrs dropped;
    android:X unknown to the framework    -> local attr android_X (same R field name
                                             Styleable_android_X, so library bytecode links)
  * <dimen name="d">30%</dimen>           -> <item name="d" type="dimen" format="fraction">30%</item>
  * <item name="android:X"> in styles with X unknown to the framework -> dropped
"""
import os, re, shutil, sys

known = set(open(sys.argv[1]).read().split())
max_api = int(sys.argv[2])
extra_res = sys.argv[3]
pairs = list(zip(sys.argv[4::2], sys.argv[5::2]))
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
ID_SELF = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ID_OPEN = re.compile(r'<id\s+name="([^"]+)"\s*>\s*</id>')
STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR = re.compile(r'(\s*)<attr\b([^>]*?)(/>|>(.*?)</attr>)', re.S)
NAME = re.compile(r'\bname="([^"]+)"')
ITEM_ANDROID = re.compile(r'\s*<item\s+name="android:([A-Za-z0-9_]+)"\s*>.*?</item>', re.S)
DIMEN_FRACTION = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>')
VERSION = re.compile(r'-v(\d+)(?:$|-)')

macros = {}
unknown = set()
for src, _ in pairs:
    for d in os.listdir(src):
        if d.startswith('values'):
            for f in os.listdir(os.path.join(src, d)):
                with open(os.path.join(src, d, f), encoding='utf-8') as fh:
                    for m in MACRO.finditer(fh.read()):
                        macros[m.group(1)] = m.group(2).strip()

def expand(v, depth=0):
    if depth > 20:
        return v
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: expand(macros[m.group(1)], depth + 1), v)

def fix_styleable(m):
    seen, out, pos, body = set(), [], 0, m.group(2)
    for a in ATTR.finditer(body):
        out.append(body[pos:a.start()]); pos = a.end()
        nm = NAME.search(a.group(2))
        if not nm:
            out.append(a.group(0)); continue
        name = nm.group(1)
        if name in seen:
            continue
        seen.add(name)
        if name.startswith('android:'):
            short = name[len('android:'):]
            if short in known:
                out.append('%s<attr name="%s"/>' % (a.group(1), name))
            else:
                unknown.add(short)
                out.append('%s<attr name="android_%s"/>' % (a.group(1), short))
        else:
            out.append(a.group(0))
    out.append(body[pos:])
    return m.group(1) + ''.join(out) + m.group(3)

def drop_unknown_item(m):
    return '' if m.group(1) not in known else m.group(0)

for src, dest in pairs:
    if os.path.exists(dest):
        shutil.rmtree(dest)
    os.makedirs(dest)
    for d in os.listdir(src):
        v = VERSION.search(d)
        if v and int(v.group(1)) > max_api:
            continue
        shutil.copytree(os.path.join(src, d), os.path.join(dest, d))
    for root, _, files in os.walk(dest):
        values = os.path.basename(root).startswith('values')
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            with open(p, encoding='utf-8') as fh:
                t = fh.read()
            o = t
            if values:
                t = MACRO.sub('', t)
                t = ID_SELF.sub(r'<item type="id" name="\1"/>', t)
                t = ID_OPEN.sub(r'<item type="id" name="\1"/>', t)
                if '<declare-styleable' in t:
                    t = STYLEABLE.sub(fix_styleable, t)
                t = ITEM_ANDROID.sub(drop_unknown_item, t)
                t = DIMEN_FRACTION.sub(r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
            else:
                t = t.replace('"@id/', '"@+id/')
            if '@macro/' in t:
                t = expand(t)
            if t != o:
                with open(p, 'w', encoding='utf-8') as fh:
                    fh.write(t)

os.makedirs(os.path.join(extra_res, 'values'), exist_ok=True)
with open(os.path.join(extra_res, 'values', 'aapt1_compat_attrs.xml'), 'w', encoding='utf-8') as fh:
    fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for a in sorted(unknown):
        fh.write('    <attr name="android_%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>\n' % a)
    fh.write('</resources>\n')
