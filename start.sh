#!/bin/bash
# Starts the program: builds it, starts the stand-in game server and the stand-in web portal on
# 127.0.0.1, then MicroEmulator 2.0.4 with the JAD and the stubs jar (under xvfb-run when there is
# no X display). The ports are the pom's server.port and the one below. The inflation threshold keeps
# Java's own reflection accessors, which MicroEmulator's MIDlet class loader cannot load.
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests package
# (sed: this Maven colours even its batch-mode output)
PORT=$(mvn -q -B help:evaluate -Dexpression=server.port -DforceStdout | sed 's/\x1b\[[0-9;]*m//g')
HTTP_PORT=19580
EMU=$(mvn -q -B help:evaluate -Dexpression=settings.localRepository -DforceStdout | sed 's/\x1b\[[0-9;]*m//g')/org/microemu/microemulator/2.0.4/microemulator-2.0.4.jar
java -cp target/classes GameServer "$PORT" &
java -cp target/classes HttpStandIn "$HTTP_PORT" stubs/pages &
trap 'kill $(jobs -p) 2>/dev/null' EXIT
RUN=""
[ -z "$DISPLAY" ] && RUN="xvfb-run -a"
$RUN java -Dsun.reflect.inflationThreshold=2147483647 -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$HTTP_PORT" \
  -Dpim.contacts=stubs/contacts.txt -Dsms.outbox=target/sms-outbox.txt \
  -Dsupports.video.capture=true \
  -cp target/gameportal-1.0.0-stubs.jar:"$EMU" org.microemu.app.Main target/gameportal-1.0.0.jad
