#!/usr/bin/env python3
"""Builds the bundled SQLite database src/main/res/raw/fenritor_140609 from
fenritor_140609.sql (tables and base data) and region.sql (province/city/area
tables read through tools/DBManager). The airlines' check-in links (hkgs.m_url)
are paths under the server that NAMESPACE in src/main/assets/system.properties names.

Usage: python3 src/main/sql/build_db.py
"""
import os
import sqlite3

HERE = os.path.dirname(os.path.abspath(__file__))
SOURCES = ["fenritor_140609.sql", "region.sql"]
TARGET = os.path.join(HERE, "..", "res", "raw", "fenritor_140609")
SETTINGS = os.path.join(HERE, "..", "assets", "system.properties")


def namespace():
    with open(SETTINGS, encoding="iso-8859-1") as f:
        for line in f:
            key, _, value = line.partition("=")
            if key.strip() == "NAMESPACE":
                return value.strip()
    raise SystemExit("no NAMESPACE in " + SETTINGS)


def main():
    target = os.path.normpath(TARGET)
    tmp = target + ".tmp"
    if os.path.exists(tmp):
        os.remove(tmp)
    db = sqlite3.connect(tmp)
    try:
        for name in SOURCES:
            with open(os.path.join(HERE, name), encoding="utf-8") as f:
                db.executescript(f.read())
        db.execute("UPDATE hkgs SET m_url = ? || m_url WHERE m_url <> ''", (namespace(),))
        db.commit()
        db.execute("VACUUM")
    finally:
        db.close()
    os.replace(tmp, target)
    print("wrote", target)


if __name__ == "__main__":
    main()
