#!/usr/bin/env bash
# Finds the source files that compile: runs the build's compile step, adds every file that has an
# error to build-excludes.txt, and repeats until the compile passes.  With --retry, first takes
# every listed file back in (to see which compile now).  A maintainer's tool; the build does not
# run it.  Usage: bash scripts/find-compiling.sh [--retry] [extra mvn args]
set -uo pipefail
cd "$(dirname "$0")/.."
list=build-excludes.txt
touch "$list"
if [ "${1:-}" = "--retry" ]; then shift; grep '^#' "$list" > "$list.tmp" || true; mv "$list.tmp" "$list"; fi
src="$PWD/target/build-src/"
for round in $(seq 1 60); do
  log=target/find-compiling.log
  mvn -B -o "$@" compile > "$log" 2>&1 && { echo "round $round: compiles"; exit 0; }
  bad=$(grep -oE "^\[ERROR\] (file://)?${src}[^:]+\.(kt|java)" "$log" | sed -E "s#^\[ERROR\] (file://)?${src}##" | sort -u)
  if [ -z "$bad" ]; then echo "round $round: fails, but names no source file; see $log" >&2; exit 1; fi
  echo "round $round: $(echo "$bad" | wc -l) files out"
  { cat "$list"; echo "$bad"; } | awk '!/^#/ && NF && !seen[$0]++' | sort > "$list.tmp"
  { grep '^#' "$list"; cat "$list.tmp"; } > "$list.new"; mv "$list.new" "$list"; rm -f "$list.tmp"
done
echo "no fixpoint after 60 rounds" >&2; exit 1
