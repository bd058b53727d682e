#!/usr/bin/env bash
# Called by the pom (generate-sources) with the framework-res.apk path. Unpacks each AAR that Maven copied
# (jar tool: unzip may be missing), puts the app's AAR classes into target/classes and the test-only ones into
# target/test-aar-classes (on the test class path through surefire), then makes R.java and target/resources.ap_ with Debian's aapt from the app's and the AARs' res/.
set -e
cd "$(dirname "$0")/.."
unpack() { # $1: folder of .aar files, $2: where their classes go
  for f in target/aar-files/$1/*.aar; do
    [ -e "$f" ] || continue
    d=target/aars/$1/$(basename "$f" .aar)
    if [ ! -d "$d" ] && [ ! -d "target/aars/app/$(basename "$f" .aar)" ]; then
      mkdir -p "$d" "$2"
      (cd "$d" && jar xf "../../../../$f")
      [ -f "$d/classes.jar" ] && (cd "$2" && jar xf "$OLDPWD/$d/classes.jar")
      rm -rf "$2/META-INF"
    fi
  done
}
unpack app target/classes
unpack test target/test-aar-classes
args=() pkgs=()
for d in target/aars/app/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$1" -J target/generated-sources/r -F target/resources.ap_ ${extra:+--extra-packages "$extra"}
