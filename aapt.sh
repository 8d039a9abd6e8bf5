# Maven puts no AAR on a class path: unpacks the AARs that the pom copied into target/aar,
# their classes into target/classes (test AARs into target/test-classes), then Debian's aapt
# makes R and the resource package, target/resources.ap_, with the assets inside.
set -e
cd target
for s in main test; do
  out=classes; [ $s = test ] && out=test-classes
  for a in aar/$s/*.aar; do
    d=${a%.aar}; unzip -qo $a -d $d
    for j in $d/classes.jar $d/libs/*.jar; do
      if [ -f $j ]; then unzip -qo $j -d $out -x 'META-INF/*'; fi
    done
  done
done
res=; pkgs=
for d in aar/main/*/; do
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
  -A ../src/main/assets --extra-packages ${pkgs#:} -J generated-sources/r -F resources.ap_
