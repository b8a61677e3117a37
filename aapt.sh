#!/bin/bash
# Unpack the AAR dependencies and compile the Android resources with Debian's aapt (no Android SDK).
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath
# listed every AAR, in Maven's class-path order, in target/aar/list.txt.
set -euo pipefail
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk X=target/aar/x GEN=target/generated-sources/aapt
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  echo "aapt.sh: apt-get install -y aapt android-framework-res" >&2; exit 1
fi
rm -rf $X $GEN; mkdir -p $X $GEN target/classes target/aapt target/test-classes/com/android/tools
res=() pkgs=() aars=()
IFS=: read -r -a aars < target/aar/list.txt || true
for aar in "${aars[@]}"; do
  d=$X/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do      # AAR classes go straight into target/classes
    if [ -f "$j" ]; then unzip -q -o "$j" -d target/classes; fi
  done
  rm -f target/classes/module-info.class
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  # rewrite what aapt2 accepts and aapt (v1) rejects
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name=#<item type="id" name=#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
pkgs+=(com.briretra.advert)   # the app's second R package, same ids
extra=$(IFS=:; echo "${pkgs[*]}")
# one aapt run: R.java for the app and for every library package, all with the same ids
aapt package -f -m --auto-add-overlay --no-version-vectors -I $FW \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  $([ -d src/main/assets ] && echo -A src/main/assets) \
  -J $GEN ${extra:+--extra-packages "$extra"} -F target/aapt/resources.ap_
# Robolectric (binary resources) reads this from the test class path
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/aapt/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n1)
PROPS
