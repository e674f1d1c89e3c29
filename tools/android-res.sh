#!/usr/bin/env bash
# Android resource step of the Maven build (exec-maven-plugin, phase generate-sources).
# Usage: android-res.sh <basedir> <build dir> <app package>
# Besides the app package, R is made for the packages the sources import (EXTRA below), all with
# the same ids. androidx.cardview gets none: src/main/java/androidx/cardview/R.java is its R, and
# res/values/public.xml pins the ids it holds.
#   1. unzips each AAR that maven-dependency-plugin copied to target/aar/*.aar; its classes.jar
#      (+ libs/*.jar) goes into target/classes, which is on javac's, kotlinc's and surefire's
#      classpath; test-only AARs (target/aar-test/*.aar) go into target/test-classes;
#   2. rewrites the aapt2-only syntax of AAR res/ that aapt v1 rejects;
#   3. aapt (Debian, v1) over app res + all AAR res -> R.java for the app package and, through
#      --extra-packages, for every AAR package; compiled resources -> target/app-res.ap_;
#   4. writes com/android/tools/test_config.properties (Robolectric binary resources mode).
set -euo pipefail
BASE=${1:?basedir}; T=${2:?build dir}; PKG=${3:?app package}
EXTRA=(com.obrarel.danakita ai.advance.liveness.sdk cn.lorreren.octopus.aspirit cn.lorreren.octopus.livenesssdk)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-res.sh: needs Debian's aapt: apt-get install -y aapt android-framework-res" >&2; exit 1
fi
AARS=$T/aar; GEN=$T/generated-sources/r
mkdir -p "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

res=(); pkgs=("${EXTRA[@]}"); fresh=()
for a in "$AARS"/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; unzip -qo "$a" -d "$d"; fresh+=("$d"); fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$T/classes"; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$p" ] && [ "$p" != "$PKG" ] && [ "$p" != androidx.cardview ] && pkgs+=("$p")
done

# aapt2-only syntax in AAR res that aapt v1 rejects (only on freshly unzipped AARs):
#   <id name="x"/>                          -> <item type="id" name="x"/>
#   <attr format=".." name="android:x"/>    -> drop format ("Attribute already defined")
#   <dimen name="x">30%</dimen>             -> <item type="dimen" format="fraction">
#   @id/x before its @+id/x (layouts, ...)  -> @+id/x ("No resource found")
#   <macro name="m">v</macro>, @macro/m     -> inline v (material >= 1.7)
if [ ${#fresh[@]} -gt 0 ]; then
  for d in "${fresh[@]}"; do
    [ -d "$d/res" ] || continue
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0777 -pi -e '
      s{<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)}{<item type="id" name="$1"/>}g;
      s{(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
      s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)}{$1$2}g;
      s{<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    ' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
  done
  if grep -rlq '<macro' "$AARS"/*/res 2>/dev/null; then
    find "$AARS"/*/res -name '*.xml' -print0 | xargs -0 perl -e '
      my (%m, %txt);
      for my $f (@ARGV) { local $/; open my $h, "<", $f or next; $txt{$f} = <$h>;
        while ($txt{$f} =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { $m{$1} = $2 } }
      for my $f (@ARGV) { my $t = $txt{$f}; my $o = $t;
        $t =~ s{<macro\s+name="[^"]+"\s*>.*?</macro>\s*}{}gs;
        for (1..5) { $t =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge }
        if ($t ne $o) { open my $w, ">", $f or die; print $w $t } }'
  fi
fi

# Test-only AARs (Robolectric's androidx.test ones): classes only, into target/test-classes.
for a in "$T"/aar-test/*.aar; do
  [ -f "$a" ] || continue
  unzip -qqo "$a" classes.jar -d "${a%.aar}" && unzip -qqo "${a%.aar}/classes.jar" -d "$T/test-classes"
done

# Manifest: aapt and Robolectric both need package= and a targetSdkVersion.
MAN=$T/AndroidManifest.xml
cp "$BASE/src/main/AndroidManifest.xml" "$MAN"
grep -q 'package=' "$MAN" || sed -i "0,/<manifest/s//<manifest package=\"$PKG\"/" "$MAN"
grep -q '<uses-sdk' "$MAN" ||
  sed -i '0,/<application/s//<uses-sdk android:minSdkVersion="21" android:targetSdkVersion="35" \/>\n    <application/' "$MAN"

assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
# -S order is priority: the app's res first, then the AARs; --auto-add-overlay adds names that
# only later dirs have.
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MAN" -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${res[@]}" "${assets[@]}" \
  -J "$GEN" ${extra:+--extra-packages "$extra"} \
  -F "$T/app-res.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MAN
android_resource_apk=$T/app-res.ap_
android_custom_package=$PKG
PROPS
echo "android-res.sh: R for $PKG + ${#pkgs[@]} AAR packages; $T/app-res.ap_"
