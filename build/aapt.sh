#!/bin/bash
# Puts the AARs' classes on the class path and builds the app's resources with Debian's aapt:
# target/resources.ap_ (what Robolectric loads) and R.java for the app and every library package.
# Run by Maven in generate-sources; skips itself when nothing it reads has changed.
set -eu
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP=app.baf.com.quavirio
# R classes the app's code reads besides its own: all share the app's one resource table.
APP_R_PACKAGES="app:app.news.adapter:com.mobile.auth:com.lk.mapsdk.map"

stamp=$( (cat $T/aar-main.txt $T/aar-test.txt; find src/main/res src/main/assets src/main/AndroidManifest.xml build -type f 2>/dev/null | sort | xargs md5sum) | md5sum | cut -d' ' -f1)
if [ -f $T/aapt.stamp ] && [ "$(cat $T/aapt.stamp)" = "$stamp" ] && [ -f $T/resources.ap_ ]; then
    echo "aapt.sh: up to date"
    exit 0
fi
rm -rf $T/aars $T/resfix $T/generated-sources/r $T/merged-assets
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r $T/merged-assets

main_aars=$(tr ':' '\n' < $T/aar-main.txt | grep . || true)
test_aars=$(tr ':' '\n' < $T/aar-test.txt | grep . || true)

unpack() { # aar, class dir
    local name d
    name=$(basename "$1" .aar)
    d=$T/aars/$name
    mkdir -p "$d"
    unzip -q -o "$1" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$2"; fi
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
    return 0
}

res_dirs=()
packages=()
for a in $main_aars; do
    unpack "$a" $T/classes
    d=$T/aars/$(basename "$a" .aar)
    if [ -d "$d/res" ]; then res_dirs+=("$d/res"); fi
    if [ -s "$d/R.txt" ]; then
        packages+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
    fi
    if [ -d "$d/assets" ]; then cp -r "$d/assets/." $T/merged-assets/; fi
done
for a in $test_aars; do
    if ! grep -qF "$a" $T/aar-main.txt; then unpack "$a" $T/test-classes; fi
done

# The framework's public attributes, for the fix-up.
aapt dump resources $FRAMEWORK | perl -ne 'print "$1\n" if /spec resource 0x0101\S+ android:attr\/(\S+):/' > $T/public-attrs.txt
java build/ResFix.java $T/public-attrs.txt $T/resfix "${res_dirs[@]}"

if [ -d src/main/assets ]; then cp -r src/main/assets/. $T/merged-assets/; fi

# The manifest as Gradle would hand it over: package, uses-sdk, application id filled in.
perl -0pe 's/<!--.*?-->//gs; s/\$\{applicationId\}/'$APP'/g;
    s/<manifest /<manifest package="'$APP'" / unless /<manifest[^>]*package=/;
    s/(<manifest[^>]*>)/$1\n    <uses-sdk android:minSdkVersion="21" android:targetSdkVersion="34"\/>/ unless /<uses-sdk/' \
    src/main/AndroidManifest.xml > $T/AndroidManifest.xml

S_ARGS=(-S src/main/res)
for ((i = 1; i <= ${#res_dirs[@]}; i++)); do S_ARGS+=(-S $T/resfix/$i/res); done
S_ARGS+=(-S $T/resfix/0/res)
extra=$(IFS=:; echo "${packages[*]}"):$APP_R_PACKAGES

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M $T/AndroidManifest.xml "${S_ARGS[@]}" -A $T/merged-assets \
    -I $FRAMEWORK -F $T/resources.ap_ -J $T/generated-sources/r --output-text-symbols $T \
    --extra-packages "$extra"

java build/RCheck.java $T/R.txt "$(IFS=:; echo "${packages[*]}")" $T/classes

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/$T/AndroidManifest.xml
android_merged_assets=$PWD/$T/merged-assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP
EOF
echo "$stamp" > $T/aapt.stamp
echo "aapt.sh: resources built for $APP and ${#packages[@]} library packages"
