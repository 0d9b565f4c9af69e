#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources phase), after build/Jetify.java.
#  1. extracts every plain jar in target/aar-files (the jetified Glide), and classes.jar (and libs/*.jar) of every AAR that dependency:copy-dependencies
#     put in target/aar-files into target/classes, so javac and surefire see them;
#  2. unpacks each AAR's res/ and AndroidManifest.xml into target/aars/<name>/;
#  3. runs aapt (v1, Debian's) once: app res first, then every AAR's res (on a duplicate the first -S wins),
#     generating R.java for the app package and for every AAR package (--extra-packages),
#     and a resource apk for Robolectric;
#  4. writes com/android/tools/test_config.properties for Robolectric's binary resources mode.
# usage: android-res.sh <basedir> <build-dir> <framework-res.apk>
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
AAR_FILES=$OUT/aar-files
AARS=$OUT/aars
CLASSES=$OUT/classes
GEN=$OUT/generated-sources/r
RES_APK=$OUT/robolectric/resources.ap_
TESTCFG=$OUT/test-classes/com/android/tools/test_config.properties
MANIFEST=$BASE/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "framework-res.apk not found at $FRAMEWORK" >&2; exit 1; }

rm -rf "$AARS" "$GEN"
mkdir -p "$AARS" "$CLASSES" "$GEN" "$(dirname "$RES_APK")" "$(dirname "$TESTCFG")"

res_args=()
[ -d "$BASE/src/main/res" ] && res_args+=(-S "$BASE/src/main/res")
pkgs=()
shopt -s nullglob
for j in "$AAR_FILES"/*.jar; do
  (cd "$CLASSES" && jar xf "$j")
done
for aar in "$AAR_FILES"/*.aar; do
  name=$(basename "$aar" .aar)
  d=$AARS/$name
  mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  # classes onto the class path
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    (cd "$CLASSES" && jar xf "$j")
  done
  rm -rf "$CLASSES/META-INF/MANIFEST.MF"
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="//; s/"$//')
  # aapt v1 does not take two things newer AGP writes into AAR values: the <id name=../> short form,
  # and a format= on an android: attr inside declare-styleable ("already defined"). Rewrite both.
  # core 1.9.0 names android:lStar (API 31), which API 29's framework-res lacks: a local attr keeps the same R field.
  for v in "$d"/res/values*/*.xml; do
    sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
           -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
           -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g' "$v"
  done
  # aapt v1 also rejects a forward @id/x in a layout (aapt2 allows it): make every such reference @+id/x.
  for v in "$d"/res/layout*/*.xml; do
    sed -i -e 's|"@id/|"@+id/|g' "$v"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$pkg")
  elif [ -s "$d/R.txt" ]; then
    pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

assets_args=()
[ -d "$BASE/src/main/assets" ] && assets_args+=(-A "$BASE/src/main/assets")

echo "aapt: ${#pkgs[@]} library packages"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  "${res_args[@]}" "${assets_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" -F "$RES_APK"

APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | sed 's/package="//; s/"$//')

cat > "$TESTCFG" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$RES_APK
android_custom_package=$APP_PKG
EOF
echo "aapt: wrote $RES_APK and $TESTCFG"
