#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each unpacked AAR's classes on the class path
# (androidx.test's on the test class path only), rewrites the two values aapt 29 rejects, and runs
# aapt once to make R for cn.pribevia and every AAR package, plus the resources .ap_ Robolectric reads.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
aar=$target/aar
gen=$target/generated-sources/r
res=$target/aar-res
mkdir -p "$target/classes" "$target/aar-test-classes" "$gen" "$res" "$target/test-classes/com/android/tools"
rm -rf "$res"/* "$gen"/*
for file in $(cd "$target/aar-files" && find . -name '*.aar'); do
  dir=$aar/${file%.aar}
  [[ -d $dir ]] || { mkdir -p "$dir" && unzip -qo "$target/aar-files/$file" -d "$dir"; }
done
packages=()
resargs=()
while IFS= read -r manifest; do
  dir=$(dirname "$manifest")
  rel=${dir#"$aar"/}
  out=$target/classes
  [[ $rel == androidx/test/* ]] && out=$target/aar-test-classes
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [[ -f $jar ]] || continue
    stamp=$out/.$(echo "$jar" | md5sum | cut -c1-12)
    [[ -f $stamp ]] || { (cd "$out" && unzip -qo "$jar" && rm -rf META-INF) && touch "$stamp"; }
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
  [[ -n $pkg ]] && packages+=("$pkg")
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    copy=$res/${rel//\//_}
    cp -r "$dir/res" "$copy"
    find "$copy" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"[^>]*\/>/d' {} +
    resargs+=(-S "$copy")
  fi
done < <(find "$aar" -name AndroidManifest.xml | sort)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'cn.pribevia' | paste -sd: -)
assets=()
[[ -d $base/src/main/assets ]] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resargs[@]}" "${assets[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=cn.pribevia
PROPS
