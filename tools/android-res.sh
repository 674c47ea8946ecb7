#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources). Args: <basedir>
#  1. unpack every AAR copied by maven-dependency-plugin (target/aar/{main,test}/*/*.aar)
#  2. explode classes.jar (+ libs/*.jar) into target/classes (main) / target/test-classes (test),
#     giving each META-INF/*.kotlin_module a unique name (several AARs ship the same name)
#  3. aapt v1: merge app res + every AAR res, R.java for app + all library packages, resource apk
set -euo pipefail
B="$1"; T="$B/target"; X="$T/aar-x"
# target/classes is rebuilt from scratch each time: stale app classes there (hilt processedrootsentinel etc.)
# are on kapt's classpath and make Hilt skip generating the component on the next build
rm -rf "$X" "$T/assets" "$T/generated-sources/aapt" "$T/classes" "$T/test-classes"; mkdir -p "$X" "$T/assets" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt"
explode() { # jar destdir tag -- kotlin_module files get a unique name, the rest is unzipped in place
  unzip -q -o "$1" -d "$2" -x 'META-INF/*.kotlin_module' || [ $? -eq 11 ]   # 11 = nothing excluded
  mkdir -p "$2/META-INF"
  for m in $(unzip -Z1 "$1" 'META-INF/*.kotlin_module' 2>/dev/null); do
    unzip -p "$1" "$m" > "$2/META-INF/$3__$(basename "$m")"
  done
}
RES_ARGS=(); PKGS=()
for scope in main test; do
  dest="$T/classes"; [ $scope = test ] && dest="$T/test-classes"
  for aar in "$T"/aar/$scope/*/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); d="$X/$name"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && explode "$d/classes.jar" "$dest" "$name"
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && explode "$j" "$dest" "$name-$(basename "$j" .jar)"; done
    [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/assets/"   # AAR assets (pdfbox-android fonts) go into the apk
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # R classes are needed for every library package that has resources (their bytecode reads <pkg>.R.*)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt v1 only knows the API 29 framework: drop attrs it cannot resolve (android:lStar = API 31)
      { grep -rl 'android:lStar' "$d/res" || true; } | xargs -r sed -i '/android:lStar/d'
      # aapt v1 does not know aapt2's <id name="x"/> shorthand: same thing as <item type="id" name="x"/>
      { grep -rl '<id ' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g'
      RES_ARGS+=(-S "$d/res"); PKGS+=("$pkg")
    fi
  done
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx 'com.renterex.booking' | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$B/src/main/res" "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -A "$T/assets" \
  -J "$T/generated-sources/aapt" \
  -F "$T/resources.ap_"
set +x
# R.java of the app and of androidx.lifecycle.runtime are checked in with fixed ids (res/values/public.xml pins them)
rm -f "$T/generated-sources/aapt/com/renterex/booking/R.java" "$T/generated-sources/aapt/androidx/lifecycle/runtime/R.java"
