#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin), after maven-dependency-plugin copied
# every AAR (direct, transitive, test scope) to target/aar-files/.
#  1. unpacks each AAR to target/aars/<name>/ and its classes.jar (+ libs/*.jar)
#     into target/classes, which is on the kotlinc, javac and surefire class paths;
#  2. runs Debian's aapt over src/main/res + every AAR's res/ to make
#     target/generated-sources/aapt/**/R.java (app package + every AAR package)
#     and target/app-res.apk (binary resources for Robolectric).
# usage: aapt.sh <project.basedir> <project.build.directory>
set -euo pipefail
base=$1; out=$2
classes="$out/classes"; gen="$out/generated-sources/aapt"
mkdir -p "$classes" "$out/aars"
shopt -s nullglob
for aar in "$out"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aars/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      unzip -q -o "$j" -d "$classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || [ $? -eq 11 ]
    done
    touch "$dir/.done"
  fi
done

rm -rf "$gen"; mkdir -p "$gen"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
args=(-S "$base/src/main/res")
pkgs=(); fix=()
for d in "$out"/aars/*/; do
  if [ -d "${d}res" ]; then fix+=("${d}res" "${d}res-aapt1"); args+=(-S "${d}res-aapt1"); fi
  # an R class only for libraries that have resources (empty R.txt: no R references)
  if [ -s "${d}R.txt" ] && [ -f "${d}AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && pkgs+=("$pkg")
  fi
done
fw=/usr/share/android-framework-res/framework-res.apk   # API 29 (Debian android-framework-res)
if [ ! -s "$out/android-attrs.txt" ]; then
  aapt dump resources "$fw" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' | sort -u > "$out/android-attrs.txt"
fi
python3 "$base/build/aapt1_res.py" "$out/android-attrs.txt" 29 "$out/aapt1-compat-res" "${fix[@]}"
args+=(-S "$out/aapt1-compat-res")
pkgs+=(com.brivaza.base com.drarorix.base)   # the code imports R from these packages too
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  -J "$gen" -F "$out/app-res.apk" \
  $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") \
  ${extra:+--extra-packages "$extra"} \
  "${args[@]}"
