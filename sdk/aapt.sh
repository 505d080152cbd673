#!/usr/bin/env bash
# Makes R and the resource APK with Debian's aapt: the library's resources, and those of the
# androidx AARs (repackaged by aars/androidx), whose R classes FragmentActivity reads under
# Robolectric. The library's R goes to the main sources, the androidx ones to the tests' only.
# Usage: aapt.sh SRC_MAIN TARGET FRAMEWORK_RES
set -euo pipefail
main="$1"; target="$2"; framework="$3"
res_args=(-S "$main/res"); packages=()
for aar in "$(dirname "$0")"/../aars/androidx/target/res/*/; do
    if [ -d "$aar/res" ] && [ -n "$(find "$aar/res" -type f -print -quit)" ]; then
        res_args+=(-S "$aar/res")
        packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
rm -rf "$target/generated-sources/r" "$target/generated-test-sources/r"
mkdir -p "$target/generated-sources/r" "$target/generated-test-sources/r"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$main/AndroidManifest.xml" \
    "${res_args[@]}" -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"
mv "$target/generated-sources/r/androidx" "$target/generated-test-sources/r/"
