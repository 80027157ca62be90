#!/usr/bin/env bash
# Part of the stand-in server: runs it in the current folder with the built plugin jar; host actions come
# from SCRIPT or standard input, and their end stops the server. Build first: mvn -B verify (or install).
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
jar="$here/../collectivePlugins/target/CollectivePlugins.jar"
if [ ! -f "$here/target/stubs.jar" ] || [ ! -f "$jar" ]; then
  echo "server.sh: build first (mvn -B -DskipTests install at $(dirname "$here"))" >&2
  exit 1
fi
exec java -cp "$here/target/stubs.jar:$here/target/lib/*" host.Host "$jar" "$@"
