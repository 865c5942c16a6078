#!/bin/bash
# Starts a real Eclipse IDE workbench (org.eclipse.ui.ide.workbench) with the TJT plug-in, from the p2 repository
# that es.galvatix.gisum.TJTPlugin.site assembles from the same target platform as the tests.
#   usage: run-ide.sh [-b|--build] WORKSPACE_DIR [extra eclipse args...]
#   -b/--build : runs "mvn -B verify" first (MVN_ARGS adds options, e.g. -DskipTests)
# The workbench runs in TJT_WORKDIR (default target/tjt-workdir), which receives the analysis back end
# (the stand-in of stubs/backend: templates and monitor jars); spin, gcc, jar and ./pan run there.
# env: IDE_CONF (default target/ide-configuration), JAVA (default java), VMARGS (default -Xmx1g)
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
if [ "${1:-}" = -b ] || [ "${1:-}" = --build ]; then shift; (cd "$HERE" && mvn -B ${MVN_ARGS:-} verify); fi
PLUGINS=$HERE/es.galvatix.gisum.TJTPlugin.site/target/repository/plugins
WS=$(realpath -m "${1:?usage: run-ide.sh [--build] WORKSPACE_DIR}"); shift
CONF=${IDE_CONF:-$HERE/target/ide-configuration}
WORKDIR=${TJT_WORKDIR:-$HERE/target/tjt-workdir}
[ -d "$PLUGINS" ] || { echo "no $PLUGINS - run with --build (or mvn verify) first" >&2; exit 1; }
one() { local f=( "$PLUGINS"/"$1"_*.jar ); [ -f "${f[0]}" ] && [ ${#f[@]} = 1 ] || { echo "need exactly one $1_*.jar in $PLUGINS" >&2; exit 1; }; echo "${f[0]}"; }
OSGI=$(one org.eclipse.osgi); LAUNCHER=$(one org.eclipse.equinox.launcher)
mkdir -p "$CONF" "$WS" "$WORKDIR"
"$HERE"/stubs/backend/install.sh "$WORKDIR"
# p2 names artifacts <bsn>_<version>.jar, so the BSN is the file name up to the last '_'
entries=()
for j in "$PLUGINS"/*.jar; do
  f=$(basename "$j"); bsn=${f%_*}
  case $bsn in
    org.eclipse.osgi|org.eclipse.equinox.launcher) continue ;;
    org.eclipse.equinox.common|org.apache.felix.scr|org.eclipse.equinox.event) entries+=("reference:file:$j@2:start") ;;
    org.eclipse.core.runtime) entries+=("reference:file:$j@4:start") ;;
    *) entries+=("reference:file:$j") ;;
  esac
done
{ printf 'osgi.bundles='; (IFS=,; printf '%s' "${entries[*]}"); printf '\n'
  echo 'osgi.bundles.defaultStartLevel=4'
  echo 'eclipse.application=org.eclipse.ui.ide.workbench'
} > "$CONF/config.ini"
echo "config.ini: ${#entries[@]} bundles; working directory $WORKDIR" >&2
cd "$WORKDIR"
exec ${JAVA:-java} ${VMARGS:--Xmx1g} -Dosgi.framework=file:"$OSGI" -jar "$LAUNCHER" \
  -configuration file:"$CONF"/ -clean -data "$WS" -consoleLog -application org.eclipse.ui.ide.workbench "$@"
