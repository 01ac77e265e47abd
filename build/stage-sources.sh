#!/usr/bin/env bash
# Stages the sources that the build compiles: every file of src/main/java except those on the
# left-out list, which is the README's "Left out of the build" section (lines "- `path`: reason"),
# and the stand-ins under stubs/ except stubs/server (a test source root).
#   stage-sources.sh <project.basedir> <out dir>
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
left=$(sed -n '/<!-- left-out:begin -->/,/<!-- left-out:end -->/s/^- `\([^`]*\)`.*/\1/p' "$BASE/README.md")
cd "$BASE/src/main/java"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort |
  { grep -vxF -f <(printf '%s\n' "$left" | grep -v '^$' || true) || true; } |
  while IFS= read -r f; do mkdir -p "$OUT/$(dirname "$f")"; ln "$f" "$OUT/$f"; done
# stand-ins of outside code (stubs/, but not the test-scope server in stubs/server) build with the app
cd "$BASE"
[ -d stubs ] && find stubs -path stubs/server -prune -o -type f \( -name '*.kt' -o -name '*.java' \) -print |
  while IFS= read -r f; do r=${f#stubs/}; mkdir -p "$OUT/$(dirname "$r")"; ln "$f" "$OUT/$r"; done
echo "stage-sources.sh: $(find "$OUT" -type f | wc -l) files in the build, $(printf '%s\n' "$left" | grep -c . || true) left out"
