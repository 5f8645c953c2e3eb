#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-test-resources) from the project's base directory.
# Makes the stand-in HTTPS server's self-signed certificate, once per clean build:
#   target/stub-tls/server.p12  key + cert, read by stubs.StubServer
#   target/stub-tls/trust.jks   the cert alone, the test JVM's -Djavax.net.ssl.trustStore
# The names must be those the app calls (see stubs/server/hosts).
set -euo pipefail
DIR=target/stub-tls PW=changeit   # in target/ whatever -Dbuild.dir says: two builds at once share one server
[ -f "$DIR/trust.jks" ] && [ -f "$DIR/server.p12" ] && exit 0
KT="${JAVA_HOME:+$JAVA_HOME/bin/}keytool"
rm -rf "$DIR"; mkdir -p "$DIR"
"$KT" -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub.example \
  -ext SAN=dns:ads.example,dns:geo.example,dns:country-service.example,dns:localhost,ip:127.0.0.1 \
  -storetype PKCS12 -keystore "$DIR/server.p12" -storepass $PW -keypass $PW
"$KT" -exportcert -rfc -alias stub -keystore "$DIR/server.p12" -storepass $PW -file "$DIR/stub.crt"
"$KT" -importcert -noprompt -alias stub -file "$DIR/stub.crt" -storetype JKS -keystore "$DIR/trust.jks" -storepass $PW 2>/dev/null
echo "stub-tls: wrote $DIR/server.p12 $DIR/trust.jks"
