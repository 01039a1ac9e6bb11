#!/usr/bin/env bash
# Unpacks the (jetified) AARs: their classes go to target/classes (main scope) or target/test-classes
# (test scope). Then Debian's aapt makes R and the resource APK from src/main/res and the main AARs'
# res, and Robolectric's test_config.properties points at them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar-x"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/assets" "$T/test-config/com/android/tools"
res=()
pkgs=com.example.huanyou_ads
for aar in "$T"/aars/jetified/*.aar; do
  name=$(basename "$aar")
  dir=$T/aar-x/${name%.aar}
  unzip -qo "$aar" -d "$dir"
  out=$T/classes
  [ -e "$T/aars/main/$name" ] || out=$T/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  if [ "$out" = "$T/classes" ] && [ -d "$dir/res" ]; then
    # aapt v1 does not know aapt2's <id name="x"/> shorthand.
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J "$T/generated-sources/r" --custom-package com.example.huanyou_n --extra-packages "$pkgs" \
  -F "$T/resources.ap_"
cat > "$T/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.example.huanyou_n
EOF
