#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AAR dependencies, puts their classes on the
# class path (target/classes), and generates R with Debian's aapt from the app's res plus
# the AARs' res. Skips aapt when its inputs did not change, so R.java keeps its timestamp.
set -euo pipefail
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
shopt -s nullglob
# Res of the old support libraries that have an androidx twin stays out of -S (clashing attrs);
# their R classes still come through --extra-packages.
skip_res='^com\.android\.support\.(appcompat-v7|support-compat|support-core-ui|support-core-utils|support-fragment|support-media-compat|support-v4|recyclerview-v7|design|swiperefreshlayout|viewpager|coordinatorlayout|localbroadcastmanager|interpolator|asynclayoutinflater|loader|documentfile|print|slidingpanelayout|drawerlayout|customview|cursoradapter|versionedparcelable|animated-vector-drawable|support-vector-drawable|collections|cardview-v7|transition)-'
resdirs=(); pkgs=()
for aar in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    case "$aar" in */test-aars/*) out="$T/test-classes";; *) out="$T/classes";; esac
    mkdir -p "$out"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do unzip -qqo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -le 11 ]; done
    if [ -d "$dir/res" ]; then
      # aapt (Android 10) rejects some newer values syntax: rewrite it in the unpacked copy.
      find "$dir/res" -path '*values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name=#<item type="id" name=#g' \
        -e 's#(<attr name="android:[A-Za-z]+") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[A-Za-z]+")#<attr \1#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#android:lStar#android_lStar#g'
      find "$dir/res" -name '*.xml' -not -path '*values*' -print0 | xargs -0 -r sed -i -E -e 's#\s*android:lStar="[^"]*"##g' -e 's#"@id/#"@+id/#g'
    fi
    touch "$dir/.done"
  fi
  case "$aar" in */test-aars/*) continue;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then pkgs+=("$pkg"); fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && ! [[ "$name" =~ $skip_res ]]; then resdirs+=("-S" "$dir/res"); fi
done
pkgs+=(com.bytedance.live.sdk)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com\.ixratia\.app$' | paste -sd: -)
stamp="$T/aapt.stamp"
# The licence library's stand-in (stubs/java/com/prirovio/ttlicense/native): a native library that refuses.
lic=stubs/java/com/prirovio/ttlicense/native/ttlicense.c
if [ -f "$lic" ] && { [ ! -f "$T/native/libttlicense.so" ] || [ "$lic" -nt "$T/native/libttlicense.so" ]; }; then
  jh=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  mkdir -p "$T/native"
  gcc -shared -fPIC -I"$jh/include" -I"$jh/include/linux" -o "$T/native/libttlicense.so" "$lic"
fi
inputs=(src/main/res src/main/AndroidManifest.xml); [ -d src/main/assets ] && inputs+=(src/main/assets)
sum=$( { echo "$extra ${resdirs[*]}"; find "${inputs[@]}" -type f | sort | xargs cat | md5sum; } | md5sum | cut -d' ' -f1)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$sum" ] && [ -f "$T/resources.ap_" ]; then exit 0; fi
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
# aapt (Android 10) wants an id declared before an "@id/" reference to it: a copy of the app's res says "@+id/".
rm -rf "$T/res-app"; cp -r src/main/res "$T/res-app"
find "$T/res-app" -name '*.xml' -not -path '*values*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
tmp="$T/r-tmp"; rm -rf "$tmp"; mkdir -p "$tmp"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FW" \
  -S "$T/res-app" "${resdirs[@]}" "${assets[@]}" --extra-packages "$extra" -J "$tmp" -F "$T/resources.ap_"
# Only replace the R files that changed, so javac does not rebuild everything.
(cd "$tmp" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$tmp/$f" "$T/generated-sources/r/$f"; then mkdir -p "$(dirname "$T/generated-sources/r/$f")"; cp "$tmp/$f" "$T/generated-sources/r/$f"; fi
done
echo "$sum" > "$stamp"
