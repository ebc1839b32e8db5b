#!/usr/bin/env bash
# Android build steps Maven has no plugin for: puts the AARs' classes on the class path, and makes
# R (for the app and each library package with resources) and the resource apk with Debian's aapt.
set -euo pipefail
T="$1"; B="$(cd "$(dirname "$0")/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
# The sources in the build: src/main/java less the paths build/out-of-build.txt lists.
rm -rf "$T/src-in-build"; cp -a "$B/src/main/java" "$T/src-in-build"
while IFS= read -r f; do [ -n "$f" ] && rm -f "$T/src-in-build/$f"; done < "$B/build/out-of-build.txt"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # aar, classes dir -> prints the unpacked folder
  local aar="$1" out="$T/aar/$(basename "$1" .aar)"
  if [ ! -f "$out/.done" ]; then
    rm -rf "$out"; mkdir -p "$out"; unzip -q -o "$aar" -d "$out"
    if [ -d "$out/res" ]; then
      find "$out/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    fi
    touch "$out/.done"
  fi
  for j in "$out/classes.jar" "$out"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$2"
  done
  echo "$out"
}

main_aars=$(tr ':' '\n' < "$T/aars-main.txt" | grep . || true)
RES_ARGS=(); PKGS=()
for a in $main_aars; do
  d=$(unpack "$a" "$T/classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for a in $(tr ':' '\n' < "$T/aars-test.txt" | grep . || true); do
  echo "$main_aars" | grep -qxF "$a" || unpack "$a" "$T/test-classes" >/dev/null
done

ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.yd.mgstarpro
P
