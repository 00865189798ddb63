# Unpacks the AARs in target/aar and makes R and target/res.ap_ (for Robolectric) with aapt.
set -e
cd target
rm -rf aar-x gen
mkdir -p gen classes aar-x
res=
for a in aar/*.aar; do
  d=aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes
  [ ! -d "$d/res" ] || res="$res -S $d/res"
done
rm -rf aar
aapt package -f -m -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $res --auto-add-overlay \
  --extra-packages androidx.core:androidx.fragment:androidx.recyclerview:com.chad.library \
  -I /usr/share/android-framework-res/framework-res.apk -F res.ap_
