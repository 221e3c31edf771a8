#!/usr/bin/env bash
# Starts what the app talks to on this machine: PostgreSQL (making its role and database when
# missing), parse-server with the app's schema, and the stand-in server of stubs/ (the app store
# and the video platform). Waits until each answers. Logs go to backend/logs/.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$here/logs"

if ! pg_lsclusters -h | grep -q online; then
  pg_ctlcluster "$(pg_lsclusters -h | awk 'NR==1{print $1}')" main start
fi
for _ in $(seq 30); do pg_isready -q -h localhost && break; sleep 1; done
psql_admin() { su postgres -c "psql -qtAX -c \"$1\""; }
[[ $(psql_admin "SELECT 1 FROM pg_roles WHERE rolname='parse'") == 1 ]] \
  || psql_admin "CREATE ROLE parse LOGIN SUPERUSER PASSWORD 'parse'"
[[ $(psql_admin "SELECT 1 FROM pg_database WHERE datname='shalomlivetv'") == 1 ]] \
  || psql_admin "CREATE DATABASE shalomlivetv OWNER parse"

wait_for() {
  for _ in $(seq 60); do curl -s -o /dev/null "$1" && return 0; sleep 1; done
  echo "no answer from $1" >&2; return 1
}
if ! curl -s -o /dev/null http://localhost:1337/parse/health; then
  (cd "$here" && nohup node server.js >logs/parse-server.log 2>&1 &)
fi
if ! curl -s -o /dev/null http://localhost:8089/; then
  nohup node "$here/../stubs/server/standin-server.js" >"$here/logs/standin-server.log" 2>&1 &
fi
wait_for http://localhost:1337/parse/health
wait_for http://localhost:8089/
echo "backend ready: parse-server on 1337, stand-in server on 8089"
