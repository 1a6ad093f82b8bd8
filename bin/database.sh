#!/bin/bash
# Instala (si falta), arranca y prepara PostgreSQL para maia: usuario, bases y los objetos de maia.sql. Idempotente.
set -e
cd "$(dirname "$0")/.."
if ! command -v pg_ctlcluster >/dev/null; then
    apt-get update && apt-get install -y postgresql
fi
VERSION=$(ls /etc/postgresql 2>/dev/null | sort -n | tail -1)
if [ -z "$VERSION" ]; then
    VERSION=$(ls /usr/lib/postgresql | sort -n | tail -1)
    pg_createcluster "$VERSION" main --start
fi
pg_ctlcluster "$VERSION" main start 2>/dev/null || true
until pg_isready -h 127.0.0.1 -q; do sleep 1; done
psql_postgres() { su postgres -c "psql -v ON_ERROR_STOP=1 -tA $*"; }
if [ "$(psql_postgres "-c \"SELECT 1 FROM pg_roles WHERE rolname='maia'\"")" != "1" ]; then
    psql_postgres "-c \"CREATE USER maia WITH PASSWORD 'maia'\""
fi
# maiadb: the server's database; maiatest: the tests' own
for DB in maiadb maiatest; do
    if [ "$(psql_postgres "-c \"SELECT 1 FROM pg_database WHERE datname='$DB'\"")" != "1" ]; then
        psql_postgres "-c \"CREATE DATABASE $DB OWNER maia\""
    fi
    PGPASSWORD=maia PGOPTIONS="-c client_min_messages=warning" psql -v ON_ERROR_STOP=1 -q -h 127.0.0.1 -U maia -d $DB -f 009_persistence/src/main/resources/maia.sql
done
