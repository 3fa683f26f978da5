#!/usr/bin/env bash
# Android resource steps of the Maven build (maven-antrun-plugin, generate-sources).
#   unpack BASE OUT: unpacks the AARs that maven-dependency-plugin copied to OUT/aars/{main,test};
#     classes.jar + libs/*.jar of main AARs go into OUT/classes, of test AARs into OUT/test-classes.
#   aapt BASE OUT APP_PKG EXTRA_PKGS: compiles the data-binding-stripped res folders
#     (OUT/databinding/res/<pkg>, the app's first) + every AAR's res/ with Debian's aapt (v1) into
#     OUT/databinding/resources.ap_ and writes the R classes (OUT/generated-sources/r) of the app
#     package, the extra app-side packages and every AAR package with resources, one set of ids.
set -euo pipefail
MODE=$1 BASE=$2 OUT=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "build-res.sh: aapt or $FRAMEWORK missing: apt-get install aapt android-framework-res" >&2
  exit 1
fi

unpack() {  # unpack ZIP DIR
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi
}

if [ "$MODE" = unpack ]; then
  for scope in main test; do
    if [ "$scope" = main ]; then dest=$OUT/classes; else dest=$OUT/test-classes; fi
    mkdir -p "$dest" "$OUT/aars/$scope"
    for aar in "$OUT/aars/$scope"/*.aar; do
      [ -e "$aar" ] || continue
      dir=${aar%.aar}
      rm -rf "$dir"
      unpack "$aar" "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unpack "$jar" "$dest"; fi
      done
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
  done
  exit 0
fi

APP_PKG=$4 EXTRA_APP=${5:-}
DB=$OUT/databinding
stage=$OUT/android/res
rm -rf "$stage"
mkdir -p "$stage"
dirs=("$stage/$APP_PKG")
for pkg in ${EXTRA_APP//:/ }; do
  if [ -d "$DB/res/$pkg" ]; then dirs+=("$stage/$pkg"); fi
done
cp -r "$DB/res/." "$stage/"

# aapt v1 knows no 'navigation' type: res/navigation/X.xml goes to res/xml/X.xml, @navigation/ becomes
# @xml/, and R.navigation.X is put back into the app-side R classes below
navs=()
for d in "${dirs[@]}"; do
  for n in "$d"/navigation/*.xml; do
    [ -f "$n" ] || continue
    mkdir -p "$d/xml"
    mv "$n" "$d/xml/"
    navs+=("$(basename "${n%.xml}")")
  done
  rmdir "$d/navigation" 2>/dev/null || true
done
if [ ${#navs[@]} -gt 0 ]; then
  grep -rlZ '@navigation/' "$stage" | xargs -0 -r sed -i 's#@navigation/#@xml/#g' || true
fi

# values that aapt v1 rejects but aapt2-built AARs carry: <id name=.../> and formats on android: attrs
for f in "$stage"/*/values*/*.xml "$OUT/aars/main"/*/res/values*/*.xml; do
  [ -f "$f" ] || continue
  sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$f"
done

# aapt v1 resolves @id/x only after @+id/x: declare every id that a layout, menu or xml names
ids=$OUT/android/res-ids
rm -rf "$ids"
mkdir -p "$ids/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  find "$stage" "$OUT/aars/main" -path '*/values*' -prune -o -name '*.xml' -print0 \
    | xargs -0 -r grep -ohE '"@\+?id/[A-Za-z0-9_.]+"' \
    | sed -E 's/"@\+?id\/(.*)"/\1/' | sort -u \
    | sed 's#.*#    <item type="id" name="&"/>#' || true
  echo '</resources>'
} > "$ids/values/ids.xml"

args=()
for d in "${dirs[@]}"; do args+=(-S "$d"); done
pkgs=()
if [ -n "$EXTRA_APP" ]; then pkgs+=("$EXTRA_APP"); fi
for dir in "$OUT/aars/main"/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then pkgs+=("$pkg"); fi
  fi
done
args+=(-S "$ids")

assets=$OUT/android/assets
rm -rf "$assets" "$OUT/generated-sources/r"
mkdir -p "$assets" "$OUT/generated-sources/r"
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$assets/"; fi
for a in "$OUT/aars/main"/*/assets; do
  if [ -d "$a" ]; then cp -rn "$a/." "$assets/"; fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
echo "aapt: $(( ${#args[@]} / 2 )) res folders; R for $APP_PKG:$extra"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${args[@]}" \
  -A "$assets" \
  -J "$OUT/generated-sources/r" \
  --custom-package "$APP_PKG" \
  --extra-packages "$extra" \
  -F "$DB/resources.ap_"

# R.navigation.X (= R.xml.X) in the app-side R classes
if [ ${#navs[@]} -gt 0 ]; then
  for pkg in "$APP_PKG" ${EXTRA_APP//:/ }; do
    r=$OUT/generated-sources/r/${pkg//.//}/R.java
    body=""
    for n in $(printf '%s\n' "${navs[@]}" | sort -u); do
      id=$(sed -n "/class xml {/,/}/s/.*int $n=\(0x[0-9a-f]*\);.*/\1/p" "$r")
      body+="        public static final int $n=$id;"$'\n'
    done
    sed -i '$d' "$r"
    printf '    public static final class navigation {\n%s    }\n}\n' "$body" >> "$r"
  done
fi
