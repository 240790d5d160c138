#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars, puts its classes on the class path (target/classes) and links the app's
# resources with every AAR's through aapt: R.java for the app and for each library package, the
# resource package, and Robolectric's test_config.properties naming the manifest and that package.
set -euo pipefail
target=$1
top=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(-S "$top/src/main/res")
packages=()
for file in "$target"/aars/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && (cd "$target/classes" && unzip -qo "$aar/classes.jar")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # aapt reads ids only in their older <item type="id"> form
    find "$aar/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$top/src/main/AndroidManifest.xml" "${res[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
PROPS
