#!/usr/bin/env bash
# Unpacks the AAR libraries onto the class path and links the app's resources with aapt (R, resources.ap_).
set -eu
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x && mkdir -p src/main/assets $T/aar-x $T/test-aar-classes $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=() pkgs=()
for aar in $T/aars/*.aar $T/aars-test/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar); d=$T/aar-x/$name
  [ -d "$d" ] && continue
  [[ $aar == $T/aars-test/* && -f $T/aars/$name.aar ]] && continue
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  out=$T/classes; [[ $aar == $T/aars-test/* ]] && out=$T/test-aar-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d $out; done
  if [[ $aar != $T/aars-test/* ]] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res"); pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  ${extra:+--extra-packages "$extra"}
P=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_resource_apk=$P/$T/resources.ap_
android_merged_assets=$P/src/main/assets
android_custom_package=com.dorronor.waimaistaff
P
