#!/usr/bin/env bash
# Build step run by Maven at generate-sources (pom.xml, exec-maven-plugin):
# unpacks the AARs, links the app's and the AARs' resources with aapt into R classes,
# writes BuildConfig, Robolectric's test_config.properties, and the stand-in servers'
# hosts file and key store.
# Arguments: build type, key store password.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
build_type=${1:-debug}
storepass=${2:-stubpass}
framework=/usr/share/android-framework-res/framework-res.apk
app_package=jp.co.valvilio.shibuya.customer.app
# The SDK's own R classes are linked from the app's res as well. jp.co.valvilio.sdtd.mock.R is
# part of the sources with fixed values (kept by src/main/res/values/public_sdtd.xml), so it is
# not generated.
sdk_packages="jp.co.valvilio.sdtd.user:jp.co.valvilio.sdtd.feedback:jp.co.valvilio.sdtd.discover"

# R classes are made afresh, so one no longer generated doesn't linger.
rm -rf "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$target/stub"

res_args=(-S "$base/src/main/res")
packages=$sdk_packages
for aar in "$target"/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  # unzip exits 11 for a jar that holds nothing but META-INF (support-v4 is such an umbrella).
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qqo "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  done
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$packages"

app_dir="$target/generated-sources/r/${app_package//.//}"
mkdir -p "$app_dir"
cat > "$app_dir/BuildConfig.java" <<JAVA
package $app_package;

public final class BuildConfig {
    public static final String BUILD_TYPE = "$build_type";
    public static final boolean DEBUG = !"release".equals(BUILD_TYPE);
    public static final String APPLICATION_ID = "$app_package";
}
JAVA

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS

# Stand-in servers: every host name the code calls points at this machine.
hosts=$(grep -v '^#' "$base/stubs/hosts.txt" | tr -s ' \n' ' ')
echo "127.0.0.1 localhost $hosts" > "$target/stub/hosts"
if [ ! -f "$target/stub/keystore.p12" ] || [ "$base/stubs/hosts.txt" -nt "$target/stub/keystore.p12" ]; then
  rm -f "$target/stub/keystore.p12"
  san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
    -ext "SAN=${san%,}" -storetype PKCS12 -keystore "$target/stub/keystore.p12" \
    -storepass "$storepass" -keypass "$storepass" >/dev/null 2>&1
fi
