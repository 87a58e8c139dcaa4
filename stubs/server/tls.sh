#!/usr/bin/env bash
# Makes the stand-in server's TLS key (for the host names the app calls, all mapped to this
# machine by the hosts file written beside it) and the trust store the app's JVM uses.
# usage: tls.sh OUTDIR IP   (run by Maven before the tests; IP is a loopback address)
set -euo pipefail
out=$1
ip=${2:-127.0.0.1}
hosts="standin.local api.inventory-api.example teams.appmaker.example api.vendor.example delta.appmaker.example rts.hub-service.example shipui.vendor.example shipui.example ws.example"
mkdir -p "$out"
{ echo "127.0.0.1 localhost"; for h in $hosts; do echo "$ip $h"; done; } > "$out/hosts"
[ -f "$out/keystore.p12" ] && exit 0
san="dns:localhost,ip:127.0.0.1"
for h in $hosts; do san="$san,dns:$h"; done
keytool -genkeypair -keystore "$out/keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit \
  -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost" -ext "SAN=$san" >/dev/null
keytool -exportcert -keystore "$out/keystore.p12" -storepass changeit -alias standin -file "$out/standin.crt" >/dev/null
keytool -importcert -noprompt -keystore "$out/truststore.p12" -storetype PKCS12 -storepass changeit \
  -alias standin -file "$out/standin.crt" >/dev/null
