#!/usr/bin/env bash
# Android step of the Maven build, run by exec-maven-plugin in generate-sources, from the project dir.
# Needs: aapt + android-framework-res (apt-get install -y aapt android-framework-res), unzip, sed, awk.
# Inputs, written just before by maven-dependency-plugin:build-classpath:
#   target/aar-main.txt   ':'-separated AAR files of compile+runtime scope, in Maven classpath order
#   target/aar-test.txt   the same for all scopes (adds test-only AARs such as androidx.test:monitor)
# Outputs:
#   target/classes/               classes.jar (+ libs/*.jar) of every main AAR, unzipped
#   target/test-classes/          the same for the test-only AARs
#   target/generated-sources/r/   R.java of the app and of every AAR package that has resources
#   target/app.ap_                binary resources (resources.arsc, manifest, res/, assets/)
#   target/test-classes/com/android/tools/test_config.properties   where Robolectric finds them
set -euo pipefail

APP_PKG=me.renlenia.learn.agri
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}   # API 29
T=$PWD/target
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

# AAR classes are unzipped into target/classes: start empty, so that classes of an AAR version used by
# an earlier build cannot linger (this runs before any compilation).
rm -rf "$T/aar" "$T/assets" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
mkdir -p "$T/aar" "$T/assets" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
: > "$T/lstar-styleables.txt"

# unpack AAR CLASSES_DEST: unzip the AAR to target/aar/<n>-<name> (sets $dir; numbered because two
# AARs may share a file name), then its classes.jar and libs/*.jar into CLASSES_DEST.
n=0
unpack() {
  n=$((n + 1))
  dir="$T/aar/$n-$(basename "$1" .aar)"
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  local j
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
}

# AAR resources are written for aapt2. fix_res RES_DIR rewrites what aapt (v1, API 29) rejects:
#   res/*-v30 .. *-v39        dropped: they use API 30+ framework resources (@android:color/system_*)
#   <id name="x"/>            -> <item type="id" name="x"/>        ("Found tag id where item is expected")
#   <attr format=".." name="android:y"/> -> <attr name="android:y"/> ("Attribute ... already been defined")
#   <dimen name="x">30%</dimen> -> <item type="dimen" format="fraction" ...> ("Fraction types not allowed")
#   "@id/x" outside values    -> "@+id/x"  (aapt resolves ids in document order: forward refs fail)
#   android:lStar (API 31)    removed; the styleables that declared it are noted for the R.java fix below
#   <macro name="m">v</macro> every @macro/m replaced by v, definitions dropped ("Found tag macro ...")
fix_res() {
  find "$1" -mindepth 1 -maxdepth 1 -type d -regex '.*-v3[0-9]' -exec rm -rf {} +
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  find "$1" -name '*.xml' -not -path '*/values*/*' -type f -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  find "$1" -path '*/values*/*.xml' -type f -exec awk '
    /<declare-styleable / { match($0, /name="[^"]*"/); s = substr($0, RSTART + 6, RLENGTH - 7) }
    /<attr name="android:lStar"/ { print s }' {} + >> "$T/lstar-styleables.txt"
  grep -rl 'android:lStar' "$1" | xargs -r sed -i -E \
    -e 's#<attr name="android:lStar"[[:space:]]*/>##g' -e 's#[[:space:]]android:lStar="[^"]*"##g' || true
  local macros
  macros=$(grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "$1" |
    sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1(["<])|\2\\1|g#') || true
  if [ -n "$macros" ]; then
    grep -rlE '@macro/|<macro ' "$1" | xargs -r sed -i -E -e "$macros" -e 's#<macro name="[^"]*">[^<]*</macro>##g'
  fi
}

res_args=()    # -S dirs, in Maven classpath order (dependents before their dependencies)
pkgs=()        # packages that get an R class (--extra-packages)
main_dirs=()
main_list=$(tr ':' '\n' < "$T/aar-main.txt" | sed '/^$/d')
for aar in $main_list; do
  unpack "$aar" "$T/classes"
  main_dirs+=("$dir")
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  pkgs+=("$pkg")
  # Old support-library AARs (brought by un-jetified libraries) define the same resources as their
  # AndroidX successors, which aapt rejects ("already defined with incompatible format"): only their
  # classes are used; their R classes are still generated, from the AndroidX resources.
  case "$pkg" in android.support.*|android.arch.*) continue ;; esac
  fix_res "$dir/res"
  res_args+=(-S "$dir/res")
done
for aar in $(tr ':' '\n' < "$T/aar-test.txt" | sed '/^$/d'); do
  grep -qxF "$aar" <<< "$main_list" || unpack "$aar" "$T/test-classes"
done

# Assets as the Android Gradle plugin merges them: the app's, then each AAR's (first file wins).
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"
for d in "${main_dirs[@]}"; do
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$T/assets/"
done
assets=()
[ -n "$(ls -A "$T/assets")" ] && assets=(-A "$T/assets")

# One aapt run: R.java for the app + every AAR package, and the resource package for Robolectric.
# With several -S the first definition of a resource wins: the app's res/ comes first.
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/app.ap_"

# Put android:lStar (0x0101055c) back into the R arrays of the styleables it was removed from
# (androidx.core >= 1.7: ColorStateListItem), where aapt2 would have put it: sorted position (aapt
# prints ids as 0x%08x, so string order is numeric order), later index constants renumbered, and
# <Styleable>_android_lStar added. Library code reads these fields; the runtime (SDK 35) knows lStar.
for s in $(sort -u "$T/lstar-styleables.txt"); do
  for r in $(grep -rl "int\[\] $s = {" "$T/generated-sources/r"); do
    awk -v S="$s" '
      state == 1 && index($0, "};") {
        k = split(ids, id, /[ ,\t]+/); out = ""; cnt = 0; done = 0
        for (i = 1; i <= k; i++) {
          if (id[i] == "") continue
          if (!done && id[i] > "0x0101055c") { out = out (cnt ? ", " : "") "0x0101055c"; pos = cnt++; done = 1 }
          out = out (cnt ? ", " : "") id[i]; cnt++
        }
        if (!done) { out = out (cnt ? ", " : "") "0x0101055c"; pos = cnt++ }
        print ind "    " out; print
        print ind "public static final int " S "_android_lStar = " pos ";"
        state = 2; next
      }
      state == 1 { ids = ids " " $0; next }
      index($0, "public static final int[] ") { state = 0 }
      index($0, "public static final int[] " S " = {") {
        print; match($0, /^ */); ind = substr($0, 1, RLENGTH); state = 1; ids = ""; next
      }
      state == 2 && index($0, "public static final int " S "_") && match($0, /= [0-9]+;/) {
        v = substr($0, RSTART + 2, RLENGTH - 3) + 0
        if (v >= pos) $0 = substr($0, 1, RSTART - 1) "= " (v + 1) ";" substr($0, RSTART + RLENGTH)
      }
      { print }' "$r" > "$r.tmp"
    mv "$r.tmp" "$r"
  done
done

# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys from this file on the
# test class path; it then runs in binary-resources mode on app.ap_.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=$APP_PKG
EOF
echo "android-prep: $(wc -w <<< "$main_list") AARs, ${#pkgs[@]} R packages, app.ap_ $(du -k "$T/app.ap_" | cut -f1) KB"
