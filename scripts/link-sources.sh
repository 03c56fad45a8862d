#!/usr/bin/env bash
# Builds target/build-src, the tree that kotlinc and javac compile: symbolic links to every file of
# src/main/java and stubs/java, less the files that build-excludes.txt names (paths relative to
# src/main/java; '#' starts a comment).  Run by the pom in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/build-src
rm -rf "$out"
mkdir -p "$out"
cp -rs "$PWD/src/main/java/." "$out/"
if [ -d stubs/java ]; then cp -rs "$PWD/stubs/java/." "$out/"; fi
if [ -f build-excludes.txt ]; then
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' build-excludes.txt | awk 'NF' | (cd "$out" && xargs -r rm -f --)
fi
