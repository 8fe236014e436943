#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes into the output folder), then links the app's
# resources with Debian's aapt (aapt 1): R for the app and each library package, the resource .ap_,
# and the test_config.properties through which Robolectric finds them.
# Usage: link-resources.sh OUT_DIR (the Maven build folder)
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
app=com.qualemex.fast.unblock.xxx.free.vpn
manifest=$root/src/main/AndroidManifest.xml
assets=$root/src/main/assets
fixed=$out/aar-res
rm -rf "$fixed" "$out/generated-sources/r"
mkdir -p "$fixed" "$out/generated-sources/r" "$out/test-classes/com/android/tools" "$assets"
args=()
packages=base.vpn.presentation
mkdir -p "$out/classes"
for file in "$out"/aars/*.aar; do
  name=$(basename "$file" .aar)
  aar=$out/aars/$name
  rm -rf "$aar" && mkdir -p "$aar" && unzip -q -o "$file" -d "$aar"
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes" -x 'META-INF/MANIFEST.MF'
  done
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    cp -r "$aar/res" "$fixed/$name"
    # aapt 1 rejects <id name="x"/> in values files
    find "$fixed/$name" -path '*values*' -name '*.xml' -exec sed -i -E 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
    args+=(-S "$fixed/$name")
  fi
done
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$root/src/main/res" "${args[@]}" -A "$assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  -F "$out/resources.ap_" --extra-packages "$packages"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$manifest
android_merged_assets=$assets
android_custom_package=$app
PROPS
