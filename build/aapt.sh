#!/usr/bin/env bash
# Unpacks the app's AARs into the build's classes and makes R (app package, the two other names the code uses for the
# same resources, and every AAR package with resources) and the resources apk that Robolectric loads, with Debian's aapt.
set -euo pipefail
out=$1; framework=$2
cd "$(dirname "$0")/.."
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aars/x"
res=(); pkgs=com.bradaza.hydraclient:com.draravik.lyricalvideostatusmakerorig
for aar in "$out"/aars/main/*.aar; do
  name=$(basename "$aar" .aar); dir="$out/aars/x/$name"
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -s "$jar" ] && unzip -qo "$jar" -d "$out/classes" || true
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
set -x
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$out/generated-sources/r" -F "$out/app.ap_" --extra-packages "$pkgs"
