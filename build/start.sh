#!/bin/bash
# Starts the app in Robolectric (see README): bash build/start.sh [activity class] [key=value,key=value]
# Prints the view tree of what is on screen; writes target/screen.png where native graphics run (x86_64).
cd "$(dirname "$0")/.."
graphics=()
if [ "$(uname -m)" = "x86_64" ]; then graphics=(-Drobolectric.graphicsMode=NATIVE); fi
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.activity="${1:-}" -Dstart.extras="${2:-}" -Dstart.login="${LOGIN:-}" "${graphics[@]}"
