#!/usr/bin/env bash
# Does what Maven can't for an Android app (run by exec-maven-plugin in generate-sources):
#  1. jetifies the support-library AARs/jars (target/support) to androidx, unpacks the pulltorefresh apklib;
#  2. explodes every AAR and unzips its classes.jar (+ libs/*.jar) into target/classes
#     (compile/runtime AARs) or target/test-classes (test-only AARs);
#  3. runs aapt over src/main/res, stubs/res + every library's res -> R.java (app, library packages and
#     the app's former modules) and resources.ap_;
#  4. writes com/android/tools/test_config.properties for Robolectric;
#  5. builds src/main/jni/*.c and stubs/native/*.c into target/native/lib*.so.
# Args: <project basedir> <java.home>.
set -euo pipefail
BASE=$1 JH=$2
T=$BASE/target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
command -v aapt >/dev/null && [ -f "$FW" ] || {
  echo "android-prep: needs Debian packages: apt-get install -y aapt android-framework-res" >&2; exit 1; }

pkg_of() { grep -oE '(^|[[:space:]])package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }
APP_PKG=$(pkg_of "$MANIFEST")
# the app's former modules read their own R from the one resource table
MODULE_PKGS=(com.ui.base com.vellemex.fwupgradelibrary com.github.mikephil.charting com.vellemex.qrcode
  com.shanlin.library.sltableview)

# 1. support libraries -> androidx
J=$T/jetified
if [ ! -f "$J/.stamp" ]; then
  rm -rf "$J" && mkdir -p "$J"
  java -cp "$T/jetifier/*" "$BASE/tools/Jetify.java" "$J" "$T"/support/*.aar "$T"/support/*.jar
  mkdir -p "$T/apklib/pulltorefresh" && unzip -q -o "$T"/support/library-2.1.1.apklib -d "$T/apklib/pulltorefresh"
  touch "$J/.stamp"
fi

# 2. AARs -> exploded dirs, classes -> class path dirs
explode() {  # $1 = path/to/artifact-version.aar ; prints exploded dir
  local aar=$1 d
  d=$T/aar/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)
  if [ ! -f "$d/.stamp" ] || [ "$aar" -nt "$d/.stamp" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    # aapt (v1) rejects the aapt2-only <id name="x"/> tag: rewrite to <item type="id" .../>
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec \
      sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    touch "$d/.stamp"
  fi
  echo "$d"
}
unpack_classes() {  # $1 = exploded dir, $2 = destination class dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }  # file has no final newline
mkdir -p "$T/classes" "$T/test-classes"
RES_ARGS=() ASSET_ARGS=() PKGS=("${MODULE_PKGS[@]}")
while read -r aar; do
  d=$(explode "$aar")
  unpack_classes "$d" "$T/classes"
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && RES_ARGS+=(-S "$d/res")
  [ -n "$(ls -A "$d/assets" 2>/dev/null)" ] && ASSET_ARGS+=(-A "$d/assets")
  { [ -s "$d/R.txt" ] || [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; } && PKGS+=("$(pkg_of "$d/AndroidManifest.xml")")
done < <(list "$T/aar/main.txt"; ls "$J"/*.aar)
unzip -q -o "$J/glide-3.7.0.jar" -d "$T/classes" -x 'META-INF/*'
RES_ARGS+=(-S "$T/apklib/pulltorefresh/res") PKGS+=(com.handmark.pulltorefresh.library)
while read -r aar; do   # test-only AARs (in all.txt, not in main.txt)
  unpack_classes "$(explode "$aar")" "$T/test-classes"
done < <(comm -13 <(list "$T/aar/main.txt" | sort) <(list "$T/aar/all.txt" | sort))

# 3. aapt: the first -S wins on duplicates, so app res first, then stand-ins, then libraries
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | { grep -vx "$APP_PKG" || true; } | paste -sd: -)
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets" "${ASSET_ARGS[@]}")
[ -d "$BASE/stubs/res" ] && RES_ARGS=(-S "$BASE/stubs/res" "${RES_ARGS[@]}")
rm -rf "$T/aapt" && mkdir -p "$T/aapt/r" "$T/generated-sources/r"
# the framework here (API 29) knows no foregroundServiceType="health" (API 34): aapt gets a copy
# without it; Robolectric reads the manifest itself
sed 's/ android:foregroundServiceType="[^"]*"//' "$MANIFEST" > "$T/aapt/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$T/aapt/AndroidManifest.xml" -I "$FW" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} -J "$T/aapt/r" -F "$T/resources.ap_"
# copy R.java files only when changed, so javac's stale check isn't tripped every build
(cd "$T/aapt/r" && find . -name R.java) | while read -r f; do
  cmp -s "$T/aapt/r/$f" "$T/generated-sources/r/$f" ||
    { mkdir -p "$(dirname "$T/generated-sources/r/$f")"; cp "$T/aapt/r/$f" "$T/generated-sources/r/$f"; }
done

# 4. Robolectric build-system config (read from the test class path)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOT

# 5. JNI: NAME.c -> target/native/libNAME.so
mkdir -p "$T/native"
for c in "$BASE"/src/main/jni/*.c "$BASE"/stubs/native/*.c; do
  [ -f "$c" ] || continue
  so=$T/native/lib$(basename "$c" .c).so
  [ "$so" -nt "$c" ] || gcc -shared -fPIC -O2 -Wall -I"$JH/include" -I"$JH/include/linux" -o "$so" "$c"
done
echo "android-prep: R for $APP_PKG + ${EXTRA:-none}"
