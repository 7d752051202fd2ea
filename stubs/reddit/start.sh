#!/usr/bin/env bash
# Starts the app on this machine: the Reddit replacement (server.py, TLS on 127.0.0.1 with a
# certificate made here and trusted by the app's JVM), then the launcher that boots MainActivity
# under Robolectric with the API setting pointed at it. Prints the first screen and saves
# target/screenshot.png.
set -euo pipefail
cd "$(dirname "$0")/../.."
dir=target/reddit-stub
mkdir -p "$dir"
if [ ! -f "$dir/truststore.p12" ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=127.0.0.1 \
    -addext subjectAltName=IP:127.0.0.1 -keyout "$dir/key.pem" -out "$dir/cert.pem" 2>/dev/null
  keytool -importcert -noprompt -alias reddit-stub -file "$dir/cert.pem" -storetype PKCS12 \
    -keystore "$dir/truststore.p12" -storepass changeit >/dev/null
fi
port=$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
python3 stubs/reddit/server.py "$port" "$dir/cert.pem" "$dir/key.pem" &
server=$!
trap 'kill $server' EXIT
mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dapp.argLine="-Dready2wall.api.url=https://127.0.0.1:$port -Djavax.net.ssl.trustStore=$PWD/$dir/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit" \
  -DtrimStackTrace=false "$@"
