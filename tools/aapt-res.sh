#!/bin/bash
# Android resources without the Android SDK: Debian's aapt2 (package "aapt") + framework-res.apk
# (package "android-framework-res").  Called by maven-antrun-plugin in generate-sources:
#   aapt-res.sh <basedir> <build dir> <app package> <test-classes dir>
# Reads  <build dir>/aar-classpath.txt  (written by dependency:build-classpath, type aar)
# Writes <build dir>/aar/<name>/            exploded AARs (classes.jar is unzipped by antrun)
#        <build dir>/generated-sources/r/   R.java for the app package + every AAR package
#        <build dir>/resources.ap_          compiled resources + binary manifest + assets
#        <test-classes>/com/android/tools/test_config.properties   for Robolectric
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3; TEST_OUT=$4
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT2=${AAPT2:-aapt2}
EXPLODED=$OUT/aar; FLAT=$OUT/aapt2; GEN=$OUT/generated-sources/r

# Debian packages this needs (a fresh machine lacks them): install when root, else say what is missing
need=()
command -v "$AAPT2" >/dev/null || need+=(aapt)
[ -f "$FRAMEWORK" ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "aapt-res.sh: apt-get install ${need[*]}" >&2
    export DEBIAN_FRONTEND=noninteractive
    { apt-get install -y -q "${need[@]}" || { apt-get update -q && apt-get install -y -q "${need[@]}"; }; } >&2
  else
    echo "aapt-res.sh: missing Debian packages: ${need[*]} (apt-get install ${need[*]})" >&2; exit 1
  fi
fi
mkdir -p "$EXPLODED" "$FLAT"

mapfile -t AARS < <(tr ':' '\n' < "$OUT/aar-classpath.txt" | grep . | sort)
# drop exploded AARs / compiled flats left over from other dependency versions
keep=" $(for a in "${AARS[@]}"; do printf '%s ' "$(basename "$a" .aar)"; done)"
for d in "$EXPLODED"/*/; do [ -d "$d" ] || continue; n=$(basename "$d"); [[ $keep == *" $n "* ]] || rm -rf "$d" "$FLAT/$n.flata"; done

R_ARGS=(); EXTRA=()
for a in "${AARS[@]}"; do
  n=$(basename "$a" .aar); d=$EXPLODED/$n
  if [ ! -f "$d/.exploded" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"; touch "$d/.exploded"; fi
  # an AAR with a non-empty R.txt has code that uses <its package>.R -> generate that R too
  if [ -s "$d/R.txt" ]; then
    EXTRA+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$FLAT/$n.flata" ] || "$AAPT2" compile --dir "$d/res" -o "$FLAT/$n.flata"
    R_ARGS+=(-R "$FLAT/$n.flata")     # overlays: a later -R wins; the app's res go last
  fi
done
"$AAPT2" compile --dir "$BASE/src/main/res" -o "$FLAT/app.flata"

EXTRA+=(com.prirovio.android.capvisionframework com.prirovio.android.share)
EXTRA_PKGS=$(printf '%s\n' "${EXTRA[@]}" | { grep -vx -e "$PKG" -e '' || true; } | sort -u | paste -sd: -)
OPT=()
[ -n "$EXTRA_PKGS" ] && OPT+=(--extra-packages "$EXTRA_PKGS")
[ -d "$BASE/src/main/assets" ] && OPT+=(-A "$BASE/src/main/assets")
[ -f "$BASE/stable-ids.txt" ] && OPT+=(--stable-ids "$BASE/stable-ids.txt")
rm -rf "$GEN.new"; mkdir -p "$GEN.new" "$GEN"
"$AAPT2" link -o "$OUT/resources.ap_" \
  -I "$FRAMEWORK" \
  --manifest "$BASE/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${R_ARGS[@]}" -R "$FLAT/app.flata" \
  "${OPT[@]}" \
  --java "$GEN.new" \
  --output-text-symbols "$OUT/R.txt"
# replace only R.java files that changed, so an unchanged build does not recompile everything
(cd "$GEN.new" && find . -name R.java) | while read -r f; do
  cmp -s "$GEN.new/$f" "$GEN/$f" || { mkdir -p "$(dirname "$GEN/$f")"; cp "$GEN.new/$f" "$GEN/$f"; }
done
(cd "$GEN" && find . -name R.java) | while read -r f; do [ -f "$GEN.new/$f" ] || rm -f "$GEN/$f"; done
rm -rf "$GEN.new"

# Robolectric "build system API" (read by RobolectricTestRunner from the test class path)
mkdir -p "$TEST_OUT/com/android/tools"
cat > "$TEST_OUT/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$PKG
PROPS
