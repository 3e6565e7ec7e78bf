#!/usr/bin/env bash
# Build step of pom.xml (generate-sources). Unpacks the classes of the AARs that Maven copied to
# target/aar (main ones into target/classes, test-only ones into target/test-classes), then makes R
# and target/resources.ap_ with Debian's aapt from src/main/res and the main AARs' res, and tells
# Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-x gen
mkdir -p aar-x gen classes test-classes/com/android/tools
res=() packages=()
for aar in aar/main/*.aar aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    out=classes
    if [[ $aar == aar/test/* ]]; then
        [ -e "aar/main/$name.aar" ] && continue
        out=test-classes
    fi
    unzip -qo "$aar" -d "aar-x/$name"
    for jar in "aar-x/$name"/classes.jar "aar-x/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ "$out" = classes ] && [ -d "aar-x/$name/res" ]; then
        res+=(-S "aar-x/$name/res")
        packages+=("$(grep -o 'package="[^"]*"' "aar-x/$name/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J gen -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/resources.ap_
android_custom_package=net.melmemex.topnewspapers
EOF
