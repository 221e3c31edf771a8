#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into <build dir>/aars: their classes go into <build dir>/classes,
# where javac and surefire see them. Debian's aapt then makes R for the app and for every AAR's
# package from the app's and the AARs' resources, and writes the resource APK that Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/aar-unpacked" "$out/generated-sources/r" "$out/resources-apk/com/android/tools"
res_args=() packages=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar-unpacked/$name
  if [[ ! -d $dir ]]; then
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # unzip says 11 for a jar that holds nothing but META-INF
      if [[ -f $jar ]]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$out/classes" || (($? == 11)); fi
    done
  fi
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [[ -n $pkg ]] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" \
  -F "$out/resources-apk/resources.ap_"
cat > "$out/resources-apk/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources-apk/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.calveria.shalomlivetv
PROPS
