#!/bin/sh
# Makes the backend stand-in's CA (truststore.p12, given to the JVM as javax.net.ssl.trustStore),
# its server key and certificate for every host name the code calls (server.p12), and the hosts
# file (jdk.net.hosts.file) that points those names at 127.0.0.1. Run from stubs/backend.
set -e
P=changeit
HOSTS="api.example app.example service.example video.example api.service.example show.example api.app.example
 server.example prompter.example api.prompter.example h5.example config.example config.app.example cdn.example
 vshow.example web.example webcard.example api.evnedor.example api.videoapp.example hwvshow.cyvato.ai
 oss-bucket.example guiyu-tici.oss-cn-shanghai.aliyuncs.com
 example-bucket.oss-cn-shanghai.aliyuncs.com"
# The OSS SDK checks the certificate against its endpoint host, which must stay unresolved here
# (Robolectric's getaddrinfo would make a resolvable endpoint look like an IP address to the SDK).
SAN=$(for h in $HOSTS; do printf "dns:%s," $h; done)dns:oss-cn-shanghai.aliyuncs.com,dns:localhost
T=$(mktemp -d)
rm -f server.p12 truststore.p12
keytool -genkeypair -alias ca -keyalg RSA -keysize 2048 -dname "CN=Backend stand-in CA" -ext bc:c \
  -validity 36500 -keystore $T/ca.p12 -storetype PKCS12 -storepass $P
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -dname "CN=api.example" -validity 36500 \
  -keystore server.p12 -storetype PKCS12 -storepass $P
keytool -certreq -alias server -keystore server.p12 -storepass $P > $T/server.csr
keytool -gencert -alias ca -keystore $T/ca.p12 -storepass $P -infile $T/server.csr -ext "SAN=$SAN" \
  -ext "EKU=serverAuth" -validity 36500 -rfc > $T/server.pem
keytool -exportcert -alias ca -keystore $T/ca.p12 -storepass $P -rfc > $T/ca.pem
keytool -importcert -noprompt -alias ca -file $T/ca.pem -keystore server.p12 -storepass $P
keytool -importcert -noprompt -alias server -file $T/server.pem -keystore server.p12 -storepass $P
keytool -importcert -noprompt -alias ca -file $T/ca.pem -keystore truststore.p12 -storetype PKCS12 -storepass $P
(echo "127.0.0.1 localhost"; for h in $HOSTS; do echo "127.0.0.1 $h"; done) > hosts
rm -rf $T
