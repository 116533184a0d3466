#!/usr/bin/env bash
# The start command: builds what it needs, then runs the app under Robolectric as a phone's
# launcher would, with the restaurant's server stand-in (stubs/host/standin/Launcher.java).
# Usage: bash scripts/start.sh [oferta|menu]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile
mvn -q -B exec:exec -Dexec.executable=java -Dexec.classpathScope=test \
  -Dexec.args="-Drobolectric.usePreinstrumentedJars=false -classpath %classpath standin.Launcher ${1:-}"
