#!/usr/bin/env python3
"""Builds the bundled SQLite database src/main/res/raw/fenritor_140609 from
fenritor_140609.sql (tables and base data) and region.sql (province/city/area
tables read through tools/DBManager).

Usage: python3 src/main/sql/build_db.py
"""
import os
import sqlite3

HERE = os.path.dirname(os.path.abspath(__file__))
SOURCES = ["fenritor_140609.sql", "region.sql"]
TARGET = os.path.join(HERE, "..", "res", "raw", "fenritor_140609")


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
        db.commit()
        db.execute("VACUUM")
    finally:
        db.close()
    os.replace(tmp, target)
    print("wrote", target)


if __name__ == "__main__":
    main()
