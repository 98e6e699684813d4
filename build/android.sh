#!/bin/bash
# Puts every unpacked AAR's classes into target/classes and builds the resource table and the
# R classes with Debian's aapt 1 (see README). Called by Maven in generate-sources.
set -e
T="$1"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r"
RES_ARGS=()
PKGS="com.yueyue.juchangmk:com.jq.ads"
rm -rf "$T/aar-res"
for a in "$T"/aars/*.aar; do
  name=$(basename "$a" .aar)
  d="$T/aar/$name"
  [ -d "$d" ] && [ "$d" -nt "$a" ] || { rm -rf "$d"; unzip -qo "$a" -d "$d"; }
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && for o in classes aar-classes; do unzip -qo "$j" -x 'META-INF/*' -d "$T/$o"; done
  done
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && PKGS="$PKGS:$p"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    mkdir -p "$T/aar-res"; cp -r "$d/res" "$T/aar-res/$name"
    for f in "$T/aar-res/$name"/values*/*.xml; do
      [ -f "$f" ] || continue
      sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:lStar"/d' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$f"
    done
    RES_ARGS+=(-S "$T/aar-res/$name")
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" -I "$FW" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$PKGS"
# API 29 has no android:lStar; androidx.core still reads the field.
find "$T/generated-sources/r" -name R.java -exec sed -i -E \
  's#^(\s*)public static int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static int ColorStateListItem_android_lStar = \2;#' {} +
