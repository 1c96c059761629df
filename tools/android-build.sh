#!/usr/bin/env bash
# Part of the Maven build (generate-sources): puts the unpacked AARs' classes on the class paths
# and runs Debian's aapt over the app's and the AARs' resources, which gives target/resources.ap_
# (read by Robolectric) and the R classes of the app and of every AAR's package.
set -euo pipefail
framework_res="$1"
target=target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for file in "$target"/aar-files/*.aar "$target"/aar-files/test/*.aar; do
  name=$(basename "$file" .aar)
  case "$file" in */test/*) name="test/$name" ;; esac
  rm -rf "$target/aar/$name" && mkdir -p "$target/aar/$name" && unzip -qo "$file" -d "$target/aar/$name"
done
for aar in "$target"/aar/*/ "$target"/aar/test/*/; do
  [ -d "$aar" ] || continue
  out="$target/classes"
  case "$aar" in "$target"/aar/test/*) out="$target/test-classes" ;; esac
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" || [ $? -eq 11 ]; fi
  done
done
res_dirs=(-S src/main/res)
packages=()
for aar in "$target"/aar/*/; do
  [ -f "${aar}AndroidManifest.xml" ] || continue
  if [ -d "${aar}res" ]; then
    # Debian's aapt reads <item type="id"> but not the newer <id> tag.
    find "${aar}res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
    # Attributes newer than Debian's framework-res (API 29) are left out.
    find "${aar}res" -name '*.xml' -path '*values*' -exec sed -i -E '/<attr name="android:(lStar)"/d; /<item name="android:(lStar)"/d' {} +
    res_dirs+=(-S "${aar}res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_dirs[@]}" -I "$framework_res" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=app.zaldebex.tv
PROPS
