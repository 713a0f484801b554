#!/bin/bash
# Called by the pom in generate-sources, after maven-dependency-plugin copied every AAR to
# target/aars/<groupId>.<artifactId>-<version>.aar. Does what the Android Gradle plugin would:
#  0. Jetifier on non-AndroidX AARs whose classes still use android.support.*;
#  1. unzips each AAR to target/aars/<name>/ and its classes.jar + libs/*.jar into target/classes
#     (javac, kotlinc and surefire all have that directory on their class path);
#  2. runs Debian's aapt once: R.java with final ids for the app package and for every AAR
#     package that has resources, and the resource apk (with the app's assets) for Robolectric.
# Usage: android-prep.sh <basedir> <build dir> <framework-res.apk> <jetifier class path>
set -euo pipefail
base=$1; target=$2; framework=$3; jetifier_cp=$4
aars=$target/aars; classes=$target/classes; gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$classes/META-INF" "$gen"

# 0. Jetifier (Gradle's android.enableJetifier), once per AAR: X.aar -> X.jetified.aar
todo=()
for aar in "$aars"/*.aar; do
  case $(basename "$aar") in androidx.*|com.google.android.material.*|*.jetified.aar) continue;; esac
  [ -f "${aar%.aar}.jetified.aar" ] && continue
  unzip -p "$aar" classes.jar > "$target/probe.jar"
  # (no grep -q here: it would close the pipe early and pipefail would turn that into "no")
  if unzip -p "$target/probe.jar" '*.class' | grep -a 'android/support/' > /dev/null; then todo+=("$aar"); fi
done
rm -f "$target/probe.jar"
if [ ${#todo[@]} -gt 0 ]; then
  cat > "$target/Jetify.java" <<'JAVA'
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        // config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing,
        // allowAmbiguousPackages, stripSignatures, dataBindingVersion, timestampsPolicy
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        Set<FileMapping> files = new HashSet<>();
        for (String aar : args) {
            files.add(new FileMapping(new File(aar), new File(aar.replaceAll("\\.aar$", ".jetified.aar"))));
        }
        processor.transform2(files, true, false);
    }
}
JAVA
  java -cp "$jetifier_cp" "$target/Jetify.java" "${todo[@]}"
fi

# 1. unzip AARs; classes into target/classes; collect res dirs and R packages
res=(); pkgs=()
for aar in "$aars"/*.aar; do
  case $aar in *.jetified.aar) continue;; esac
  [ -f "${aar%.aar}.jetified.aar" ] && aar=${aar%.aar}.jetified.aar
  name=$(basename "${aar%.jetified.aar}" .aar); d=$aars/$name/
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for jar in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$jar" ] || continue
    # kotlinc finds top-level functions through META-INF/*.kotlin_module; names clash between
    # AARs (e.g. "core_release.kotlin_module"), so each gets a unique name
    modules=$(unzip -Z1 "$jar" | grep '^META-INF/.*\.kotlin_module$' || true)
    if [ -n "$modules" ]; then
      unzip -qo "$jar" -d "$classes" -x 'META-INF/*.kotlin_module'
      for m in $modules; do unzip -p "$jar" "$m" > "$classes/META-INF/$name-$(basename "$m")"; done
    else
      unzip -qo "$jar" -d "$classes"
    fi
  done
  if [ -d "$d"res ]; then
    # framework-res is API 29: drop resources for API 30+ (material 1.6: values-v31, color-v31
    # use @android:color/system_*), and rewrite aapt2-only syntax that aapt 1 rejects:
    # <id name=x/> (lifecycle 2.3, savedstate 1.1), a format on a framework attr inside
    # declare-styleable (constraintlayout 2.2), a fraction written as <dimen> (material 1.6)
    find "$d"res -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
    find "$d"res -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    res+=(-S "$d"res)
  fi
  if [ -s "$d"R.txt ]; then   # the library has resources, so its code reads <its package>.R
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
  fi
done

# aapt 1 wants an id declared before a layout references it as @id/x (material 1.6 layouts
# reference ids defined further down): declare every id that the AARs' R.txt files list
ids=$target/aapt-ids/values; mkdir -p "$ids"
{ echo '<resources>'
  find "$aars" -mindepth 2 -maxdepth 2 -name R.txt -exec cat {} + | awk '$2=="id"{print "  <item type=\"id\" name=\""$3"\"/>"}' | sort -u
  echo '</resources>'; } > "$ids/ids.xml"
res+=(-S "$target/aapt-ids")

# 2. aapt: app res first (it wins), then the AARs' res as overlays
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$app_pkg" | sort -u | paste -sd:)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" \
  "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$target/resources.ap_"
