#!/usr/bin/env bash
# Unpacks the classes of the AARs that only the tests use (Robolectric needs androidx.test's) into the test classes.
set -euo pipefail
out=$1
mkdir -p "$out/test-classes"
for aar in "$out"/aars/test/*.aar; do
  [ -e "$out/aars/main/$(basename "$aar")" ] && continue
  dir=$(mktemp -d); unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -s "$jar" ] && unzip -qo "$jar" -d "$out/test-classes" || true
  done
  rm -rf "$dir"
done
