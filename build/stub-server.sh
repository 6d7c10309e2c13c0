#!/usr/bin/env bash
# The stand-in server of stubs/server (StubServer answers every host of stubs/hosts.txt on
# 127.0.0.1:443 and :80, with the data of stubs/server/data.json).
#   build/stub-server.sh start        start it in the background, wait until it listens
#   build/stub-server.sh stop         stop the server that "start" started
#   build/stub-server.sh run TOKEN    run it in the foreground (Maven's test run does this)
#   build/stub-server.sh wait TOKEN   wait until the server run with TOKEN listens, or fail
# Needs a build (mvn test-compile): target/classes and target/stub/{keystore.p12,classpath}.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
stub="$base/target/stub"
storepass=${STUB_STOREPASS:-stubpass}

wait_for() {
  local token=$1 state tok rest
  for _ in $(seq 1 600); do
    if [ -f "$stub/status" ] && read -r state tok rest < "$stub/status" && [ "$tok" = "$token" ]; then
      if [ "$state" = ready ]; then
        return 0
      fi
      echo "stand-in server failed to start: $rest" >&2
      return 1
    fi
    sleep 0.1
  done
  echo "stand-in server did not start within 60 s (see $stub/server.log)" >&2
  return 1
}

case ${1:-start} in
  run)
    exec "${JAVA:-java}" -Djava.awt.headless=true -cp "$base/target/classes:$(cat "$stub/classpath")" \
      jp.co.valvilio.stub.StubServer "$base/stubs/server/data.json" "$stub/keystore.p12" "$storepass" \
      "$stub/status" "$2" "$stub/server.log"
    ;;
  wait)
    wait_for "$2"
    ;;
  start)
    token=$(date +%s%N)
    "$0" run "$token" &
    echo $! > "$stub/server.pid"
    wait_for "$token"
    ;;
  stop)
    kill "$(cat "$stub/server.pid")"
    rm -f "$stub/server.pid"
    ;;
  *)
    echo "usage: $0 start|stop|run TOKEN|wait TOKEN" >&2
    exit 2
    ;;
esac
