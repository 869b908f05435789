#!/usr/bin/env bash
# Android build step, run by Maven (exec-maven-plugin, phase generate-sources) right after
# maven-dependency-plugin has copied every AAR dependency into target/aar/main (compile/runtime
# scope) and target/aar/test (test scope). Needs: apt-get install aapt android-framework-res unzip
#  1. unzips each AAR; its classes.jar (+ libs/*.jar) go into target/classes (main AARs) or
#     target/test-classes (test AARs), which are on javac's and surefire's class paths;
#  2. aapt compiles src/main/res + every AAR's res/ against framework-res.apk into target/resources.ap_
#     and writes R.java for com.mivaren and for each AAR package that uses R into target/generated-sources/r;
#  3. writes com/android/tools/test_config.properties, which tells Robolectric where they are.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "android-prep: missing aapt; run: apt-get install -y aapt android-framework-res" >&2; exit 1
fi
T=$PWD/target
rm -rf "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

# unaar X.aar DIR: unzip X.aar into X/, then its classes.jar and libs/*.jar (minus META-INF) into DIR
unaar() {
  local d=${1%.aar} j ents x
  rm -rf "$d" && unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    ents=$(zipinfo -1 "$j")
    grep -qv '^META-INF/' <<<"$ents" || continue          # empty umbrella jar (support-v4)
    x=(); grep -q '^META-INF/' <<<"$ents" && x=(-x 'META-INF/*')
    unzip -qo "$j" -d "$2" "${x[@]}"
  done
}

res=() pkgs=()
for a in "$T"/aar/main/*.aar; do
  unaar "$a" "$T/classes"; d=${a%.aar}
  [ -d "$d/res" ] && res+=(-S "$d/res")
  # an AAR with a non-empty R.txt reads <its manifest package>.R at run time: have aapt write it
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for a in "$T"/aar/test/*.aar; do unaar "$a" "$T/test-classes"; done

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=(); [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FW" -F "$T/resources.ap_" -J "$T/generated-sources/r" "${extra[@]}"
# com.mivaren.Manifest is a source file of the app: drop aapt's copies of Manifest.java
find "$T/generated-sources/r" -name Manifest.java -delete

# Robolectric 4.18.1 reads exactly these three keys (DefaultManifestFactory); assets travel in the apk
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.mivaren
PROPS
