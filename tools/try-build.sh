#!/bin/bash
# Builds in a private directory with a private excludes list, so that several developers can build at once:
#   tools/try-build.sh NAME [maven goals...]   (default goal: compile; excludes: /tmp/excl-NAME.txt)
set -e
cd "$(dirname "$0")/.."
name=$1; shift || true
[ -f /tmp/excl-$name.txt ] || cp build-excludes.txt /tmp/excl-$name.txt
exec mvn -B -q -o -Dbuild.excludes=/tmp/excl-$name.txt -Dbuild.dir="$PWD/target-$name" "${@:-compile}"
