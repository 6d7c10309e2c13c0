#!/usr/bin/env bash
# README "Start": builds the app, starts the stand-in servers (Maven's test run does, see
# build/stub-server.sh) and runs the app under Robolectric from its launcher activity
# (StartRunner: App.onCreate, SplashScreenActivity's chain, then the first screen a new user sees).
# Leaves target/start/screen.png and prints the screen's visible texts.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
cd "$base"
rm -rf target/start
mvn -B -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false "$@"
echo "Screenshot: $base/target/start/screen.png"
cat target/start/screen.txt
