#!/usr/bin/env bash
# Android build step for Maven (run by the pom in generate-sources, from the project root):
# unpacks the AARs that the dependency plugin copied (main ones into target/classes, test-only
# ones into target/test-classes) and has Debian's aapt compile the app's resources with theirs,
# giving the R classes and target/resources.ap_, the resource package Robolectric loads (it also
# carries src/test/assets, since Robolectric reads assets only from that package).
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes"
res=()
packages=()
for aar in "$t"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/$name"
    unzip -qo "$aar" -d "$dir"
    out="$t/test-classes"
    if [ -e "$t/aars/main/$name.aar" ]; then
        out="$t/classes"
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    -A src/test/assets --extra-packages "$extra" -F "$t/resources.ap_"
