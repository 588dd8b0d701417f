#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the support-library AARs (classes into the output
# folders, res/ kept for aapt) and runs Debian's aapt to make R and the resource package that
# Robolectric loads. Usage: aapt.sh <basedir> <target dir>
set -euo pipefail
base=$1 target=$2
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework is missing: apt-get install android-framework-res" >&2; exit 1; }

unpack() { # <aar dir> <classes dir> -> prints each non-empty res dir
    local aar name dir
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$target/unpacked/$name
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
        [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && echo "$dir/res"
    done
    return 0
}

res_dirs=$(unpack "$target/aars" "$target/classes")
unpack "$target/test-aars" "$target/test-classes" >/dev/null

# library packages whose classes name their own R
pkgs=android.support.compat:android.support.coordinatorlayout:android.support.design:android.support.transition
pkgs=$pkgs:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview

args=()
for d in $res_dirs; do args+=(-S "$d"); done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/quizapp.ap_"
