#!/usr/bin/env bash
# Starts the app under Robolectric from the manifest's launcher activity, with the stand-in server
# on 127.0.0.1, performs the steps of the given file and prints the screens.
# Usage: ./start.sh [steps-file]     (builds first if needed; the runner is src/test/java/.../AppRunner.java)
set -euo pipefail
STEPS=""
if [ $# -gt 0 ]; then
  [ -f "$1" ] || { echo "start.sh: no steps file $1" >&2; exit 1; }
  STEPS=$(realpath "$1")
fi
cd "$(dirname "$0")"
exec mvn -B -q test -Dtest=AppRunner -Dapp.steps="$STEPS" -Dsurefire.printSummary=false
