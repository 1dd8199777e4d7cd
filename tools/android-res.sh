#!/usr/bin/env bash
# Links the app's resources and those of every AAR with Debian's aapt (v1) and writes
# what Robolectric needs. Run by exec-maven-plugin at generate-sources, after
# tools/aar-classpath.groovy has unpacked the AARs and listed them in <build>/aars.txt.
#   android-res.sh <basedir> <build dir>
# Outputs: <build>/generated-sources/r/**/R.java (the app package, and each library package
#            with a non-empty R.txt: its R.txt symbols with the linked values, as AGP does)
#          <build>/resources.ap_ (binary resources for Robolectric)
#          <build>/generated-test-resources/com/android/tools/test_config.properties
set -euo pipefail
BASE=$1; T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

RES=(); declare -A RTXT=()
[ -d "$BASE/src/main/res" ] && RES+=(-S "$BASE/src/main/res")
while read -r scope d; do
  [ -n "$d" ] || continue
  if [ -d "$d/res" ] && [ ! -f "$d/.normalized" ]; then
    # aapt2-only syntax in AAR resources, rewritten to what aapt v1 accepts (same meaning):
    #   <id name="x"/>                       -> <item type="id" name="x"/>
    #   <attr format="f" name="android:x"/>  -> <attr name="android:x"/>
    #   "@id/x" before its "@+id/x" (forward reference, outside values/) -> "@+id/x"
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    touch "$d/.normalized"
  fi
  [ "$scope" = test ] && continue            # test-only AARs: classes only
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  # an R class for every library whose R.txt lists symbols (those its classes use)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && RTXT[$p]="${RTXT[$p]:-} $d/R.txt"
  fi
done < "$T/aars.txt"

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
GEN=$T/generated-sources/r
rm -rf "$GEN" "$T/aapt"; mkdir -p "$GEN" "$T/aapt"
# no --no-crunch: with it aapt leaves the AARs' .9.png uncompiled (they load as BitmapDrawable)
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FW" "${RES[@]}" \
  -J "$GEN" --output-text-symbols "$T/aapt" \
  -F "$T/resources.ap_"
for p in "${!RTXT[@]}"; do
  [ "$p" = "$APP_PKG" ] && continue
  mkdir -p "$GEN/${p//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$p" -v miss="$T/aapt/missing-symbols.txt" -f "$BASE/tools/r-from-txt.awk" "$T/aapt/R.txt" ${RTXT[$p]} > "$GEN/${p//.//}/R.java"
done

CFG=$T/generated-test-resources/com/android/tools
mkdir -p "$CFG"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$MANIFEST" "$T/resources.ap_" "$APP_PKG" > "$CFG/test_config.properties"
echo "android-res: linked $(( ${#RES[@]} / 2 )) res dirs; R for $APP_PKG and ${#RTXT[@]} library packages"
