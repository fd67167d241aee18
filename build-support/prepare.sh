#!/bin/bash
# Run by the Maven build (generate-sources): filtered source copy, AAR classes, R and the
# resource table from aapt, Robolectric's test_config.properties and the native library.
set -euo pipefail
JAVA_HOME_DIR="$1"
T=target
mkdir -p $T/classes $T/aar-x $T/generated-sources/r $T/native $T/test-classes/com/android/tools

# 1. src/main/java less the files on build-exclude.txt (first word of each line)
rm -rf $T/src-filtered && mkdir -p $T/src-filtered
grep -v '^\s*\(#\|$\)' build-exclude.txt | awk '{print "./" $1}' | sort > $T/exclude.lst || true
(cd src/main/java && find . -type f | sort | comm -23 - ../../../$T/exclude.lst \
  | xargs -r cp --parents -t ../../../$T/src-filtered)

# 2. each AAR: unpack, its classes into target/classes
RES_ARGS=(); PKGS=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar-x/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -d $T/classes -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
  fi
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# 3. R and the resource table
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$EXTRA" -F $T/resources.ap_

# 4. Robolectric reads the app's resources from here
ROOT=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$ROOT/$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.velverio.zqzj
PROPS

# 5. the native library behind NetConfig.getDistributedHost
gcc -shared -fPIC -O2 -I"$JAVA_HOME_DIR/include" -I"$JAVA_HOME_DIR/include/linux" \
  -o $T/native/libnetconfig.so src/main/c/netconfig.c
