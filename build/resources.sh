#!/bin/bash
# Puts the unpacked AARs' classes on the class path (target/classes) and links the resources with Debian's aapt:
# src/main/res merged with every AAR's res/, R classes for the app and each library package, and the resource
# APK that Robolectric loads through com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=target
# nothing to do when the resource APK is newer than every input
if [ -f $T/resources.ap_ ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml pom.xml build/resources.sh -newer $T/resources.ap_ | head -1)" ]; then exit 0; fi
mkdir -p $T/classes $T/test-classes/com/android/tools
rm -rf $T/res-stage $T/generated-sources/r && mkdir -p $T/res-stage $T/generated-sources/r
S=""; P="cn.jzvd:com.belrafen.vcinemalibrary:com.belrafen.vcmessage.lib_message"
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aars/$n/
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
    cp -r "$d/res" $T/res-stage/$n
    grep -rl '<id ' $T/res-stage/$n --include=*.xml | xargs -r sed -i -E 's#<id ([^>]*)/>#<item type="id" \1/>#g'
    S="$S -S $T/res-stage/$n"
  fi
  pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" 2>/dev/null | cut -d'"' -f2)
  [ -n "$pkg" ] && P="$P:$pkg"
done
for a in $T/test-aars/*.aar; do   # test-only AARs (androidx.test): classes on the test class path
  [ -f $T/aars/$(basename "$a") ] || { unzip -qo "$a" classes.jar -d $T/test-aars/x && unzip -qo $T/test-aars/x/classes.jar -d $T/test-classes; }
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$P" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=cn.belrafen.cinema
P
