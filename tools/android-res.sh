#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project's base directory, after
# maven-dependency-plugin has copied every AAR to $T/aars/.
#  1. unzips each AAR to $T/aar/<name>/ and its classes.jar (and libs/*.jar) into
#     $T/classes, so javac, kotlinc and surefire see them (Maven puts no AAR on a class path);
#  2. links src/main/res with all AAR res/ folders using aapt v1: R.java for the app's package and
#     for every library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
T=${1:-target}   # the build directory (pom.xml passes ${project.build.directory})
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAR=$T/aar
GEN=$T/generated-sources/r
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  [ "$(id -u)" = 0 ] && bash tools/setup.sh || { echo "aapt or $FRAMEWORK_RES missing: run tools/setup.sh as root" >&2; exit 1; }
fi

# 1. classes
rm -rf "$AAR"; mkdir -p "$AAR" "$T/classes"
for f in "$T"/aars/*.aar; do unzip -qo "$f" -d "$AAR/$(basename "$f" .aar)"; done
for jar in "$AAR"/*/classes.jar "$AAR"/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
done

# 2. resources. Things aapt v1 rejects that aapt2 accepts, patched in the unpacked copies:
#  a) a format on a framework attr inside a declare-styleable (constraintlayout 2.x), and the
#     short form <id name="x"/> (lifecycle, savedstate)
sed -i -E -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$AAR"/*/res/values*/*.xml 2>/dev/null || true
#  b) @id/x used in a layout above its @+id/x (material): declare every such id in advance
mkdir -p "$T/aapt-ids/values"
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res "$AAR"/*/res 2>/dev/null | sed 's#@+id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$T/aapt-ids/values/ids.xml"

res=(-S src/main/res)                       # first -S wins over later ones
for d in "$AAR"/*/res; do [ -d "$d" ] && res+=(-S "$d"); done
res+=(-S "$T/aapt-ids")
# R classes for every library package whose code uses one (an empty R.txt says it uses none)
pkgs=$(for d in "$AAR"/*/; do
         [ -f "$d/R.txt" ] && [ ! -s "$d/R.txt" ] && continue
         sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"
       done | sort -u | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" --extra-packages "$pkgs" -F "$T/resources.ap_"
echo "aapt: linked $(( ${#res[@]} / 2 )) res folders, R for $(echo "$pkgs" | tr ':' '\n' | wc -l) library packages"
