#!/usr/bin/env bash
# Makes the stand-in server's TLS identity and the test JVM's hosts file.
# Usage: make-tls.sh OUT_DIR ADDRESS BASEDIR  -> OUT_DIR/{server.p12,standin.crt,truststore.p12,hosts}
#   ADDRESS: where the stand-in listens (any 127.x.y.z); every host name the app uses maps to it:
#   the https?:// names in BASEDIR/src/main/java and BASEDIR/stubs/server/data.json (the hosts that
#   getLastInfo hands out), plus localhost and standin.example (the tests' hooks).
set -euo pipefail
OUT=$1 ADDRESS=$2 BASE=$3 PASS=changeit
mkdir -p "$OUT"
names=$( { echo localhost; echo standin.example;
  grep -rhoE 'https?://[A-Za-z][A-Za-z0-9.-]*' "$BASE/src/main/java" "$BASE/stubs/server/data.json" | sed 's#^.*://##'; } | sort -u)
want="$ADDRESS $(echo $names)"
if [ ! -f "$OUT/truststore.p12" ] || [ "$(cat "$OUT/names" 2>/dev/null)" != "$want" ]; then
  rm -f "$OUT/server.p12" "$OUT/standin.crt" "$OUT/truststore.p12"
  san=$(printf 'dns:%s,' $names)ip:$ADDRESS
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=standin.example" \
    -ext "SAN=$san" -keystore "$OUT/server.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" 2>/dev/null
  keytool -exportcert -rfc -alias standin -keystore "$OUT/server.p12" -storepass "$PASS" -file "$OUT/standin.crt" 2>/dev/null
  # trusted-cert entry only (a PKCS12 key entry is not a trust anchor for the JDK)
  keytool -importcert -noprompt -alias standin -file "$OUT/standin.crt" \
    -keystore "$OUT/truststore.p12" -storetype PKCS12 -storepass "$PASS" 2>/dev/null
  echo "$want" > "$OUT/names"
fi
# jdk.net.hosts.file replaces DNS for the whole JVM: every name a test resolves is listed
for n in $names; do echo "$ADDRESS $n"; done > "$OUT/hosts"
echo "make-tls: $OUT ($ADDRESS, $(echo $names | wc -w) names)"
