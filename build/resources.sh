#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into the output directories, resources for aapt) and compiles the resources
# with Debian's aapt into R.java (the app's package, the APPLICATION_ID package and the libraries' packages) and resources.ap_.
set -euo pipefail
build_dir=$1
cd "$(dirname "$0")/.."
rm -rf "$build_dir/aar" "$build_dir/generated-sources/aapt"
mkdir -p "$build_dir/aar" "$build_dir/classes" "$build_dir/test-classes" "$build_dir/generated-sources/aapt" "$build_dir/aapt"
res=() pkgs=()
for scope in main test; do
  out="$build_dir/classes"; [ "$scope" = test ] && out="$build_dir/test-classes"
  for f in "$build_dir/aars/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$build_dir/aar/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*.SF' 'META-INF/*.RSA'; done
    [ "$scope" = test ] && rm -f "$out"/META-INF/*.kotlin_module
    if [ "$scope" = main ] && [ -d "$d/res" ]; then
      # aapt v1 rejects a few newer constructs: rewrite them into equivalent older forms.
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
      res+=(-S "$d/res")
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      case "$p" in androidx.cardview|androidx.lifecycle.runtime|"") ;; *) pkgs+=("$p") ;; esac
    fi
  done
done
app_id=$(sed -n 's/.*APPLICATION_ID = "\([^"]*\)".*/\1/p' src/main/java/uk/co/solrinex/BuildConfig.java)
pkgs+=("$app_id")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$build_dir/generated-sources/aapt" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" --output-text-symbols "$build_dir/aapt" -F "$build_dir/aapt/resources.ap_"
