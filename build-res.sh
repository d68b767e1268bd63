#!/bin/sh
# Unpacks the AARs Maven resolved (target/aars.txt) into target/classes, compiles their res/ and the
# app's with aapt2, links target/app.apk and writes R for the app and for every AAR package.
set -e
FW="$1"
T=target
A=$T/aar
mkdir -p $A $T/classes $T/generated-sources/r $T/r-new
overlays=""
packages=""
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$A/$(basename "$aar" .aar)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
    [ -d "$d/res" ] && aapt2 compile --dir "$d/res" -o "$d/res.zip"
    touch "$d/.done"
  fi
  [ -f "$d/res.zip" ] && overlays="$overlays -R $d/res.zip"
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    packages="$packages $p"
  fi
done
aapt2 compile --dir src/main/res -o $T/app-res.zip
rm -rf $T/r-new; mkdir -p $T/r-new
aapt2 link -o $T/app.apk -I "$FW" --manifest src/main/AndroidManifest.xml -A src/main/assets \
  --auto-add-overlay $overlays -R $T/app-res.zip --java $T/r-new
app=$T/r-new/com/brirafen/heyjini/R.java
sed -i 's/public static final class/public static class/' $app
for p in $(echo $packages | tr ' ' '\n' | sort -u); do
  [ "$p" = com.brirafen.heyjini ] && continue
  dir=$T/r-new/$(echo $p | tr . /)
  mkdir -p $dir
  { echo "package $p;"; echo "public final class R {"
    for c in $(sed -n 's/^  public static class \([a-z]*\) {/\1/p' $app); do
      echo "  public static class $c extends com.brirafen.heyjini.R.$c {}"
    done; echo "}"; } > $dir/R.java
done
( cd $T/r-new && find . -name R.java ) | while read f; do
  mkdir -p "$(dirname $T/generated-sources/r/$f)"
  cmp -s "$T/r-new/$f" "$T/generated-sources/r/$f" || cp "$T/r-new/$f" "$T/generated-sources/r/$f"
done
