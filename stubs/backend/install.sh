#!/bin/bash
# Stand-in for the analysis back end: puts the templates and the monitor jars into DIR, the working
# directory the plug-in runs spin, gcc and pan in. Needs target/monitor.jar (mvn verify builds it).
#   usage: install.sh DIR
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
DIR=${1:?usage: install.sh DIR}
mkdir -p "$DIR"
cp "$HERE/template.pml" "$DIR/templatec.pml"
{ echo '#define HASHING'; cat "$HERE/template.pml"; } > "$DIR/templateh.pml"
cp "$HERE/target/monitor.jar" "$DIR/jdih.jar"
cp "$HERE/target/monitor.jar" "$DIR/jdic.jar"
