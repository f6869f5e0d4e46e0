#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes,
# compiles the app's resources with theirs through aapt into R.java and an .ap_, and tells
# Robolectric where those are.
set -e
cd target
res= pkgs=
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  [ -n "$(ls "$d/res" 2>/dev/null)" ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
mkdir -p gen test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.ap_ --extra-packages "${pkgs#:}"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/app.ap_" \
  "$(cd ../src/main && pwd)/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
