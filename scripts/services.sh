#!/usr/bin/env bash
# Installs (when missing) and starts what the tests and the example need, all on 127.0.0.1:
# MariaDB with database and user autocrm, Redis on 6379, and the Work WeChat stand-in
# (stubs/WorkWechatServer.java) on 18080. Safe to run again; returns when all three answer.
set -e
cd "$(dirname "$0")/.."

need=""
command -v mariadbd >/dev/null || need="$need mariadb-server"
command -v redis-server >/dev/null || need="$need redis-server"
command -v curl >/dev/null || need="$need curl"
if [ -n "$need" ]; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q $need
fi

if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql >/dev/null
    nohup mysqld_safe --bind-address=127.0.0.1 >/tmp/mariadb.log 2>&1 &
fi
if ! redis-cli -h 127.0.0.1 -p 6379 ping >/dev/null 2>&1; then
    redis-server --bind 127.0.0.1 --port 6379 --dir /tmp --daemonize yes >/dev/null
fi
if ! curl -s -o /dev/null http://127.0.0.1:18080/cgi-bin/gettoken; then
    nohup java stubs/WorkWechatServer.java 18080 >/tmp/workwechat-stub.log 2>&1 &
fi

for i in $(seq 1 60); do
    if mariadb-admin ping --silent >/dev/null 2>&1 \
        && redis-cli -h 127.0.0.1 -p 6379 ping >/dev/null 2>&1 \
        && curl -s -o /dev/null http://127.0.0.1:18080/cgi-bin/gettoken; then
        mariadb -e "CREATE DATABASE IF NOT EXISTS autocrm DEFAULT CHARACTER SET utf8mb4;
            CREATE USER IF NOT EXISTS 'autocrm'@'localhost' IDENTIFIED BY 'autocrm';
            CREATE USER IF NOT EXISTS 'autocrm'@'%' IDENTIFIED BY 'autocrm';
            GRANT ALL ON autocrm.* TO 'autocrm'@'localhost';
            GRANT ALL ON autocrm.* TO 'autocrm'@'%';"
        echo "services: MariaDB, Redis and the Work WeChat stand-in answer"
        exit 0
    fi
    sleep 1
done
echo "services: not all of MariaDB, Redis and the Work WeChat stand-in answer" >&2
exit 1
