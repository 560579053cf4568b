#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go to
# target/classes, their resources to aapt, which makes R for the app and every library package.
set -e
LIB_RES=""; PKGS=""
mkdir -p target/classes target/generated-sources/r target/aar-res
for a in target/aar/*.aar; do
  d=target/aar-res/$(basename "$a" .aar)
  unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -s "$j" ]; then unzip -q -o "$j" -d target/classes -x 'META-INF/*' || [ $? -le 11 ]; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    LIB_RES="$LIB_RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $LIB_RES \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "${PKGS#:}" -F target/resources.ap_
