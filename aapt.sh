#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes, and one
# aapt run links the app's resources with theirs into target/app.apk and writes every R to target/r.
set -e
t=target; res=(-S src/main/res); pkgs=()
mkdir -p $t/classes $t/r
for aar in $t/aar/*.aar; do
  d=$t/aars/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes
  if [ -d "$d/res" ]; then
    sed -i 's/<id name=/<item type="id" name=/' "$d"/res/values*/*.xml 2>/dev/null || true
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/app.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
