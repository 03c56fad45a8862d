#!/usr/bin/env bash
# Finds the source files that compile: runs the build's compile step, adds every file that has an
# error to the excludes list, and repeats until the compile passes.  With --retry, first takes
# every listed file back in (to see which compile now).  A maintainer's tool; the build does not
# run it.  Usage: bash scripts/find-compiling.sh [--retry] [extra mvn args]
# BUILD_DIR and EXCLUDES (default target and build-excludes.txt) let a second build of the same
# tree run beside the first.
set -uo pipefail
cd "$(dirname "$0")/.."
dir=$(realpath -m "${BUILD_DIR:-target}")
list=$(realpath -m "${EXCLUDES:-build-excludes.txt}")
[ -f "$list" ] || cp build-excludes.txt "$list"
if [ "${1:-}" = "--retry" ]; then shift; grep '^#' "$list" > "$list.tmp" || true; mv "$list.tmp" "$list"; fi
src="$dir/build-src/"
mkdir -p "$dir"
for round in $(seq 1 80); do
  log="$dir/find-compiling.log"
  rm -rf "$dir/classes"   # no classes of an earlier build: what compiles must compile from scratch
  mvn -B -o -Dbuild.dir="$dir" -Dbuild.excludes="$list" "$@" compile > "$log" 2>&1 && { echo "round $round: compiles"; exit 0; }
  bad=$(grep -oE "^\[ERROR\] (file://)?${src}[^:]+\.(kt|java)" "$log" | sed -E "s#^\[ERROR\] (file://)?${src}##" | sort -u)
  if [ -z "$bad" ]; then echo "round $round: fails, but names no source file; see $log" >&2; exit 1; fi
  echo "round $round: $(echo "$bad" | wc -l) files out"
  { grep -v '^#' "$list"; echo "$bad"; } | awk 'NF && !seen[$0]++' | sort > "$list.tmp"
  { grep '^#' "$list"; cat "$list.tmp"; } > "$list.new"; mv "$list.new" "$list"; rm -f "$list.tmp"
done
echo "no fixpoint after 80 rounds" >&2; exit 1
