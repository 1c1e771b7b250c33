#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs
# to target/aar/main (compile scope) and target/aar/test (test scope).
#  1. each AAR -> target/aar/x/<name>/ ; its classes.jar (+ libs/*.jar) exploded into target/classes
#     (compile scope) or target/test-classes (test scope): those dirs are already on javac's and
#     surefire's class paths, so no system-scope or class-path hacks are needed.
#  2. aapt: app res + every AAR's res -> R.java (app package + each library package) and
#     target/resources.ap_ (the binary resource APK Robolectric loads).
set -euo pipefail
BASEDIR=$1; TARGET=$2; PKG=$3; FRAMEWORK_RES=$4
cd "$BASEDIR"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
JAR=${JAVA_HOME:+$JAVA_HOME/bin/}jar

explode() { # zip dest   (unzip is ~20x faster than a JVM per jar; jar is the fallback)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}

X=$TARGET/aar/x
rm -rf "$X"
for scope in main test; do
  dest=$TARGET/classes; [ $scope = test ] && dest=$TARGET/test-classes
  mkdir -p "$dest"
  for aar in "$TARGET"/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d=$X/$scope/$(basename "$aar" .aar)
    explode "$(realpath "$aar")" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && explode "$(realpath "$j")" "$dest"
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
done

res_args=(-S src/main/res)
pkgs=()
for d in "$X"/main/*/; do
  [ -d "$d" ] || continue
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then
    res_args+=(-S "${d}res")
    # the library manifest's package attribute = package of the R class its code uses
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=; [ -d src/main/assets ] && assets=src/main/assets

gen=$TARGET/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" --auto-add-overlay ${assets:+-A "$assets"} \
  --custom-package "$PKG" ${extra:+--extra-packages "$extra"} \
  -J "$gen" \
  -F "$TARGET/resources.ap_"
echo "aapt: R for $PKG${extra:+ and $extra} -> $gen; resources -> $TARGET/resources.ap_"
