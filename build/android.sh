#!/usr/bin/env bash
# Android part of the Maven build (run at generate-sources by exec-maven-plugin):
# 1. unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes go to
#    target/classes (test-only AARs to target/test-aar-classes), since Maven puts no AAR on a
#    class path;
# 2. links src/main/res with the support-library, zxing and Play services resources using
#    Debian's aapt, giving the R classes and target/app.ap_;
# 3. tells Robolectric where the linked resources, manifest and assets are.
set -euo pipefail
base=$1
target=$2
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$gen" "$target/aar"
mkdir -p "$gen" "$target/classes" "$target/test-aar-classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
while IFS= read -r aar; do
    rel=${aar#"$target/aars/"}
    dir=$target/aar/${rel%.aar}
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    out=$target/classes
    case $rel in test/*) out=$target/test-aar-classes ;; esac
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$out" && jar xf "$j"); fi
    done
    case $rel in
        main/com/android/support/* | main/me/dm7/* | main/com/google/android/gms/*)
            if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
            ;;
    esac
done < <(find "$target/aars" -name '*.aar' | sort)
rm -rf "$target/classes/META-INF/MANIFEST.MF"

packages+=(com.ralvevan.securemygate com.ralvevan.payu com.alnelio.societybbps androidx.appcompat androidx.core)
extra=$(IFS=:; echo "${packages[*]}")
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi

aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    --auto-add-overlay --extra-packages "$extra" -I "$framework" "${assets[@]}" -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.alnelio.timepay.society
EOF
