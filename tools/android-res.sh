#!/usr/bin/env bash
# Unpacks every AAR that maven-dependency-plugin copied to target/aar, puts their
# classes on the class path (unzipped into target/classes), and runs aapt once over
# app + library res to make R.java (all packages) and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf $T/aar-x $T/generated-sources/r && mkdir -p $T/aar-x $T/classes $T/generated-sources/r
RES=(-S src/main/res); PKGS=(); ASSETS=()
[ -d src/main/assets ] && ASSETS+=(-A src/main/assets)
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar); mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
# aapt (v1) rejects some aapt2-only syntax found in newer AARs: rewrite it.
find $T/aar-x -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
  s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
  s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g;'
# aapt (v1) wants every @id/x declared before use: declare all ids the libraries name.
mkdir -p $T/aar-x/_ids/res/values
{ echo '<resources>'; grep -rhoE '@\+?id/[A-Za-z0-9_.]+' $T/aar-x/*/res | sed 's/.*id\///' | sort -u |
  sed 's/.*/  <item type="id" name="&"\/>/'; echo '</resources>'; } > $T/aar-x/_ids/res/values/ids.xml
RES+=(-S $T/aar-x/_ids/res)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FW" "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_ \
  --min-sdk-version 21 --target-sdk-version 30
rm -rf $T/aar   # so a changed dependency set never leaves a stale AAR behind
echo "aapt: $(find $T/generated-sources/r -name R.java | wc -l) R.java, $(stat -c %s $T/resources.ap_) bytes apk"
