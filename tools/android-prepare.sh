#!/usr/bin/env bash
# Puts the classes of the AAR dependencies on the class paths and makes the R classes with
# Debian's aapt (called by Maven in generate-sources with the build folder as $1).
set -euo pipefail
T=$1
# The AARs of tools/android-aars.txt (scope, group, version, artifacts), fetched once without
# their POMs' dependencies (each is listed)
if [ ! -d "$T/aar/compile" ]; then
  mkdir -p "$T/aar"
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aars</artifactId><version>1</version><dependencies>'
    while read -r scope g v artifacts; do
      for a in $artifacts; do
        echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><scope>${scope/main/compile}</scope><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
      done
    done < tools/android-aars.txt
    echo '</dependencies></project>'; } > "$T/aar/pom.xml"
  mvn -B -q -f "$T/aar/pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies \
    -DoutputDirectory="$T/aar" -Dmdep.useSubDirectoryPerScope=true
fi
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-x" "$T/generated-sources/r" "$T/tmp"
res=(); pkgs=()
for f in "$T"/aar/compile/*.aar "$T"/aar/test/*.aar; do
  n=$(basename "$f" .aar); out=classes
  case "$f" in */aar/test/*) [ -e "$T/aar/compile/$n.aar" ] && continue; out=test-classes ;; esac
  x="$T/aar-x/$n"; mkdir -p "$x"; unzip -qo "$f" -d "$x"
  [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$T/$out"
  for j in "$x"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/$out"; done
  if [ -s "$x/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$x/res" ]; then
    # aapt of Android 10 reads neither <id name=…/> nor the API 31 attribute android:lStar
    find "$x/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' \
      -e 's#\s*android:lStar="[^"]*"##g' -e '/<attr name="android:lStar"/d' {} +
    res+=(-S "$x/res")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$extra"
