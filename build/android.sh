#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes on the class path (target/classes), makes R and target/android/resources.ap_ with
# Debian's aapt v1, and builds native-lib for the host JVM.  Arguments: java.home, backend URL.
set -euo pipefail
java_home=$1 backend=$2
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-unpacked $t/generated-sources/r
mkdir -p $t/aar-unpacked $t/classes $t/generated-sources/r $t/android $t/native
res_args=() packages=()
for aar in $t/aar/*.aar; do
    d=$t/aar-unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $t/classes
    done
    if [ -d "$d/res" ]; then
        # aapt v1 reads ids only in the <item type="id"/> form.
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        res_args+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
# Robolectric needs androidx.test:monitor's classes on the test class path.
mkdir -p $t/test-classes
for aar in $t/aar-test/*.aar; do
    unzip -p "$aar" classes.jar > $t/aar-test/classes.jar
    unzip -q -o $t/aar-test/classes.jar -d $t/test-classes
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    -J $t/generated-sources/r --extra-packages "$extra" -F $t/android/resources.ap_
gcc -shared -fPIC -O2 -DBACKEND_URL="\"$backend\"" -I"$java_home/include" -I"$java_home/include/linux" \
    -o $t/native/libnative-lib.so src/main/cpp/native-lib.c
