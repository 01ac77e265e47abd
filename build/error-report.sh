#!/usr/bin/env bash
# Whole-tree error report: compiles ALL of src/main/java, left-out files included, and prints the
# number of compile errors in each file, the total, and how many first-commit files are in the build.
#   build/error-report.sh [area]     area: one of ../shared/areas.tsv, to list only its files
# Kotlin: every .kt (with every .java as source); javac: every .java, with the Kotlin classes of the
# last green build (target/classes) on the classpath. Logs: target/error-report/{kotlin,javac}.log
set -uo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target/error-report; rm -rf "$T"; mkdir -p "$T"
mvn -B -q compile dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile="$T/cp.txt" \
  > "$T/mvn.log" 2>&1 || { echo "the build itself failed: $T/mvn.log"; tail -20 "$T/mvn.log"; }
mvn -B -q -f build/kotlinc.pom.xml dependency:build-classpath -Dmdep.outputFile="$T/kcp.txt" > /dev/null


CP="$(cat "$T/cp.txt"):target/classes"
java -cp "$(cat "$T/kcp.txt")" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect \
  -jvm-target 17 -Xnullability-annotations=@android.annotation:warn \
  -Xplugin=target/kotlin-plugins/kotlin-parcelize-compiler.jar \
  -cp "$CP" -d "$T/kt" src/main/java target/generated-sources/r $(ls -d stubs 2>/dev/null) > "$T/kotlin.log" 2>&1
find src/main/java target/generated-sources/r $(ls -d stubs 2>/dev/null) -name '*.java' > "$T/java-files.txt"
javac -encoding UTF-8 -proc:none -nowarn -Xmaxerrs 1000000 -Xlint:none -cp "$CP" -d "$T/java" \
  @"$T/java-files.txt" > "$T/javac.log" 2>&1
cat "$T/kotlin.log" "$T/javac.log" |
  sed -n -E 's#^(/.*/)?(src/main/java/[^:]+\.(kt|java)):[0-9]+(:[0-9]+)?: error:.*#\2#p' |
  sed 's#^src/main/java/##' | sort | uniq -c | sort -k1,1nr -k2 > "$T/per-file.txt"
areas=../shared/areas.tsv
if [ -n "${1:-}" ] && [ -f "$areas" ]; then
  awk -F'\t' -v a="$1" 'NR==FNR { if ($2 == a) keep[$1] = 1; next } ($2 in keep)' "$areas" "$T/per-file.txt"
else
  cat "$T/per-file.txt"
fi
first=$(git rev-list --max-parents=0 HEAD | tail -n 1)
git ls-tree -r --name-only "$first" -- src/main/java | sed 's#^src/main/java/##' | sort > "$T/first.txt"
(cd target/staged-sources && find . -type f | sed 's#^\./##' | sort) > "$T/built.txt"
echo "errors: $(awk '{s+=$1} END{print s+0}' "$T/per-file.txt") in $(wc -l < "$T/per-file.txt") files"
if [ -f "$areas" ]; then
  echo "per area (errors / files with errors):"
  awk -F'\t' 'NR==FNR { area[$1] = $2; next } { split($0, p, " "); a = area[p[2]]; if (a == "") a = "?"; e[a] += p[1]; n[a]++ }
    END { for (a in e) printf "  %-12s %6d / %d\n", a, e[a], n[a] }' "$areas" "$T/per-file.txt" | sort
fi
echo "first-commit files in the build: $(comm -12 "$T/first.txt" "$T/built.txt" | wc -l) of $(wc -l < "$T/first.txt")"
