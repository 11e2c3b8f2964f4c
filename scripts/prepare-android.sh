#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aar, links the app's
# and the AARs' resources with aapt into R classes and a resource APK, and copies src/main/java into
# target/build-src less the files named in build/left-out.txt.
set -euo pipefail
base=$1; target=$2
aars=$target/aar; unpacked=$target/aar-unpacked
# target/classes is laid anew each build, so no class of an earlier build can stand in for a missing one
rm -rf "$target/classes" "$target/maven-status"
mkdir -p "$unpacked" "$target/classes" "$target/generated-sources/r"
res_args=(); packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$dir" 2>/dev/null || true
    # aapt 1 rejects <id name="x"/> in values files
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    # aapt 1 wants an id declared before a layout refers to it
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  fi
  [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$target/classes"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# the KYC SDK reads its resources through its own R class
packages+=(co.belrabex.hyperkyc)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
src=$target/build-src/java
rm -rf "$src"; mkdir -p "$src"
(cd "$base/src/main/java" && find . -type f | sed 's|^\./||' | sort) > "$target/all-sources.txt"
grep -v '^\s*\(#\|$\)' "$base/build/left-out.txt" | sort > "$target/left-out.sorted" || true
comm -23 "$target/all-sources.txt" "$target/left-out.sorted" > "$target/built-sources.txt"
tar -C "$base/src/main/java" -cf - -T "$target/built-sources.txt" | tar -C "$src" -xf -
