#!/usr/bin/env bash
# Puts the Android libraries (AARs) on the class path and compiles the resources.
#   main: unpacks each AAR of target/aars (classes.jar and libs/*.jar into target/classes) and runs
#         Debian's aapt over src/main/res and every AAR's res, writing R for the app and each library
#         package to target/generated-sources/r and the resource apk to target/resources.ap_.
#   test: unpacks the test-scoped AARs of target/aars-test into target/test-classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
unpack() { # aar, classes dir
  local aar=$1 out=$2 dir=$T/aar-exploded/$(basename "$1" .aar)
  rm -rf "$dir"; mkdir -p "$dir" "$out"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
    # kotlinc finds a library's top-level functions through its META-INF/*.kotlin_module
    [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || true; }
  done
  return 0
}
if [ "${1:-main}" = test ]; then
  for aar in $T/aars-test/*.aar; do
    [ -e "$T/aars/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
  done
  exit 0
fi
res=(-S src/main/res) pkgs=()
for aar in $T/aars/*.aar; do
  unpack "$aar" $T/classes
  dir=$T/aar-exploded/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
