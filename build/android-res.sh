#!/usr/bin/env bash
# Android resource step for the Maven build (exec-maven-plugin, phase generate-sources).
#   android-res.sh <project.basedir> <project.build.directory> <app package> <android-all.jar> <java.home>
# In : target/aar/<scope>/*.aar  (maven-dependency-plugin copy-dependencies, includeTypes=aar)
# Out: target/classes/**              classes.jar + libs/*.jar of every compile-scope AAR
#      target/test-classes/**         classes of test-scope AARs (androidx.test:monitor ...)
#      target/generated-sources/r/**  R.java for the app package + one per AAR package (from its R.txt)
#      target/resources.ap_           aapt resource APK (Robolectric binary resources mode)
#      target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$(mkdir -p "$2" && cd "$2" && pwd); PKG=$3; ANDROID_ALL=$4; JAVA_HOME_=$5
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
AAR=$OUT/aar
GEN=$OUT/generated-sources/r
for t in aapt unzip perl "$JAVA_HOME_/bin/javap"; do
  command -v "$t" >/dev/null || { echo "missing '$t' (apt-get install aapt android-framework-res unzip; need a JDK)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }
shopt -s nullglob

# 1) explode each AAR to target/aar/<scope>/<groupId.artifactId-version>/ and put classes.jar + libs/*.jar
#    on the classpath: target/classes is on the compile AND test classpath of every plugin.
mkdir -p "$OUT/classes" "$OUT/test-classes/com/android/tools"
lib_dirs=()
for aar in "$AAR"/*/*.aar; do
  dir=${aar%.aar}
  [ "$dir/.unpacked" -nt "$aar" ] || { rm -rf "$dir"; unzip -qo "$aar" -d "$dir"; touch "$dir/.unpacked"; }
  dest=$OUT/classes
  case "$aar" in "$AAR"/test/*) dest=$OUT/test-classes;; *) lib_dirs+=("$dir");; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do unzip -qo "$jar" -d "$dest"; done
done

# 2) framework-ext.apk: Debian's framework-res.apk is API 29. Newer AARs reference public framework
#    resources added later (android:lStar, @android:color/system_accent1_600, ...). Take their names and
#    ids from android-all's android.R$* and compile a stub "android" package (-x => package id 0x01) that
#    aapt gets as a 2nd -I. Values are dummies; at test time Robolectric uses the real SDK 35 framework.
FW_EXT=$OUT/framework-ext/framework-ext.apk
if [ ! -s "$FW_EXT" ]; then
  ext=$OUT/framework-ext; rm -rf "$ext"; mkdir -p "$ext/res/values"
  echo '<manifest package="android"/>' > "$ext/AndroidManifest.xml"
  aapt dump resources "$FRAMEWORK_RES" \
    | sed -n 's#^ *spec resource 0x[0-9a-f]* android:\([a-z]*\)/\([^:]*\):.*#\1 \2#p' > "$ext/api29.txt"
  "$JAVA_HOME_/bin/javap" -constants -classpath "$ANDROID_ALL" \
      'android.R$attr' 'android.R$color' 'android.R$dimen' 'android.R$bool' 'android.R$integer' \
      'android.R$string' 'android.R$id' 'android.R$drawable' 'android.R$style' 'android.R$array' \
    | awk '/^public final class android\.R\$/ { t = $4; sub(/.*\$/, "", t); sub(/ .*/, "", t) }
           / = -?[0-9]+;$/ { n = $5; v = $7; sub(/;/, "", v); print t, n, v }' > "$ext/api35.txt"
  awk 'NR == FNR { have[$1 " " $2] = 1; next }
       { t = $1; n = $2; if (t == "style") gsub(/_/, ".", n)
         if ((t " " n) in have) next
         if      (t == "attr")     d = "<attr name=\"" n "\"/>"
         else if (t == "color")    d = "<color name=\"" n "\">#00000000</color>"
         else if (t == "drawable") d = "<drawable name=\"" n "\">#00000000</drawable>"
         else if (t == "dimen")    d = "<dimen name=\"" n "\">0dp</dimen>"
         else if (t == "bool")     d = "<bool name=\"" n "\">false</bool>"
         else if (t == "integer")  d = "<integer name=\"" n "\">0</integer>"
         else if (t == "string")   d = "<string name=\"" n "\">" n "</string>"
         else if (t == "id")       d = "<item type=\"id\" name=\"" n "\"/>"
         else if (t == "style")    d = "<style name=\"" n "\" parent=\"\"/>"
         else if (t == "array")    d = "<array name=\"" n "\"/>"
         printf "  %s\n  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", d, t, n, $3 }
       BEGIN { print "<resources>" } END { print "</resources>" }' \
      "$ext/api29.txt" "$ext/api35.txt" > "$ext/res/values/public.xml"
  aapt package -f -x -M "$ext/AndroidManifest.xml" -S "$ext/res" -F "$FW_EXT"
fi

# 3) make AAR res/ digestible for aapt v1 (idempotent, all AARs at once):
#    - <id name=x/>                    -> <item type="id" name=x/>     (aapt1 has no <id> tag)
#    - aapt2 <macro name=m>v</macro>   -> "@macro/m" replaced by v, macro deleted
#    - <attr name="android:x" format=> -> format dropped  (aapt1: Attribute "android:x" has already been defined)
#    - "@id/x" outside values/         -> "@+id/x"        (aapt1 rejects forward references in a layout)
#    - <dimen>30%</dimen>              -> <item type="dimen" format="fraction">  (aapt1: Fraction types not allowed)
read -r -d '' SANITIZE_PL <<'PERL' || true
  local $/ = "\0"; my @files = map { chomp; $_ } <STDIN>; local $/;
  my (%macro, %text);
  for my $f (@files) { open my $h, '<', $f or die "$f: $!"; $text{$f} = <$h>;
    $macro{$1} = $2 while $text{$f} =~ m{<macro\s+name="([^"]+)"\s*>\s*(.*?)\s*</macro>}gs; }
  for my $f (@files) { my $t = $text{$f}; my $o = $t;
    $t =~ s{<id\s+name="([^"]+)"\s*(/>|>\s*</id>)}{<item type="id" name="$1"/>}g;
    $t =~ s{\s*<macro\b[^>]*>.*?</macro>}{}gs;
    $t =~ s{\@macro/([\w.]+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge for 1..3;
    $t =~ s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:)}{$1$2}g;
    $t =~ s{(<attr\b[^>]*\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
    $t =~ s{"\@id/}{"\@+id/}g unless $f =~ m{/res/values[^/]*/};
    $t =~ s{<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    next if $t eq $o; open my $h, '>', $f or die "$f: $!"; print $h $t; }
PERL
if [ ${#lib_dirs[@]} -gt 0 ]; then
  find "${lib_dirs[@]}" -path '*/res/*' -name '*.xml' -print0 | perl -e "$SANITIZE_PL"
fi

# 4) aapt: app res first (wins), every AAR res dir as an overlay, the AARs' assets (libphonenumber's metadata,
#    which Robolectric reads from resources.ap_) -> resources.ap_, app R.java + R.txt
res_args=(-S "$BASE/src/main/res")
for lib in "${lib_dirs[@]}"; do [ -d "$lib/res" ] && res_args+=(-S "$lib/res"); done
for lib in "${lib_dirs[@]}"; do [ -d "$lib/assets" ] && res_args+=(-A "$lib/assets"); done
rm -rf "$GEN"; mkdir -p "$GEN"
if aapt package -f -m --auto-add-overlay \
     -M "$MANIFEST" -I "$FRAMEWORK_RES" -I "$FW_EXT" "${res_args[@]}" \
     -J "$GEN" --output-text-symbols "$OUT" -F "$OUT/resources.ap_" > "$OUT/aapt.log" 2>&1
then rc=0; else rc=$?; fi
# two "android" packages in the include set make aapt warn a lot; show everything else
grep -v -E 'entry count inconsistent|beyond type entryCount|larger than entry count|Package not found for resource' \
  "$OUT/aapt.log" >&2 || true
[ $rc -eq 0 ] || { echo "aapt failed (exit $rc), full log: $OUT/aapt.log" >&2; exit $rc; }
# attr: aapt's type 0x01, the first commit's library R classes' 0x04 (see res/values/platform_public.xml)
"$JAVA_HOME_/bin/java" "$BASE/build/SwapTypeIds.java" 0x01 0x04 "$OUT/resources.ap_" "$OUT/R.txt" \
  $(find "$GEN" -name R.java)

# 5) library R classes, like AGP does: for each AAR package an R class with the symbols listed in the
#    AAR's R.txt and the final ids from the app's R.txt (aapt --extra-packages would also work, but
#    writes the *whole* R into every package: 42 x 2.6 MB of source here, ~10 s aapt + ~20 s javac)
read -r -d '' LIB_R_PL <<'PERL' || true
  use File::Path qw(make_path);
  my ($app_r, $gen, $app_pkg, $src, @libs) = @ARGV; my (%id, %out, $missing);
  open my $h, '<', $app_r or die "$app_r: $!";
  while (<$h>) { $id{"$2 $3"} = [$1, $4] if /^(int(?:\[\])?) (\w+) (\w+) (.*?)\s*$/ }
  for my $lib (@libs) {
    open my $m, '<', "$lib/AndroidManifest.xml" or next; local $/; my ($pkg) = <$m> =~ /\spackage="([^"]+)"/;
    next if !$pkg || $pkg eq $app_pkg || !open(my $r, '<', "$lib/R.txt"); local $/ = "\n";
    (my $own = "$src/$pkg") =~ s{\.}{/}g; next if -f "$own/R.java";   # the project holds this R: one copy
    while (<$r>) { my ($type, $name) = /^int(?:\[\])? (\w+) (\w+) / or next;
      if (my $e = $id{"$type $name"}) { $out{$pkg}{$type}{$name} = $e } else { $missing++ } }
  }
  for my $pkg (sort keys %out) {
    (my $dir = "$gen/$pkg") =~ s{\.}{/}g; make_path($dir);
    open my $j, '>', "$dir/R.java" or die "$dir: $!";
    print $j "package $pkg;\n\npublic final class R {\n  private R() {}\n";
    for my $type (sort keys %{$out{$pkg}}) {
      print $j "  public static final class $type {\n    private $type() {}\n";
      for my $name (sort keys %{$out{$pkg}{$type}}) { my ($jt, $v) = @{$out{$pkg}{$type}{$name}};
        print $j "    public static final $jt $name = $v;\n" }
      print $j "  }\n" }
    print $j "}\n" }
  printf "android-res.sh: resources.ap_ + R.java for %s and %d library packages (%d stale R.txt symbols skipped)\n",
    $app_pkg, scalar(keys %out), $missing // 0;
PERL
perl -e "$LIB_R_PL" "$OUT/R.txt" "$GEN" "$PKG" "$BASE/src/main/java" "${lib_dirs[@]}"

# 6) Robolectric build-system config (binary resources mode reads these three keys)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
