#!/usr/bin/env bash
# Builds the tree that kotlinc and javac compile (default target/build-src): symbolic links to
# every file of src/main/java and stubs/java, less the files that the excludes list (default
# build-excludes.txt: paths relative to src/main/java, '#' starts a comment) names, and less the
# files build-left-out.txt names (out for good).
# Run by the pom in generate-sources.  Usage: link-sources.sh [OUT_DIR [EXCLUDES_FILE]]
set -euo pipefail
cd "$(dirname "$0")/.."
out=${1:-target/build-src}
list=${2:-build-excludes.txt}
rm -rf "$out"
mkdir -p "$out"
cp -rs "$PWD/src/main/java/." "$out/"
if [ -d stubs/java ]; then cp -rs "$PWD/stubs/java/." "$out/"; fi
for f in "$list" build-left-out.txt; do
  if [ -f "$f" ]; then
    sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$f" | awk 'NF' | (cd "$out" && xargs -r rm -f --)
  fi
done
