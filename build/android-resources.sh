#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class paths, res/ for aapt) and runs aapt,
# which writes R for the app and for the library packages that use their own R, and the
# resource package that Robolectric loads.
set -euo pipefail
target=$1 framework=$2
unpack() { # folder of AARs, folder of classes
  for aar in "$target/aar/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar/unpacked/$(basename "$aar" .aar)"
    if [ ! -e "$2/.unpacked-$(basename "$aar")" ]; then
      rm -rf "$dir"; mkdir -p "$dir" "$2"
      unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$2"
      done
      touch "$2/.unpacked-$(basename "$aar")"
    fi
    [ "$1" = main ] && [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
  done
  return 0
}
res_dirs=()
unpack main "$target/classes"
unpack test "$target/test-classes"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.design:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview \
  -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I "$framework" -F "$target/resources.ap_"
