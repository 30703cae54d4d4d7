#!/usr/bin/env python3
"""Small working stand-in for the app's server (baseUrl + updatOrDeleteByQuery), which can't be had.

It takes the POSTed form field `query`, runs that one statement on its own SQLite database, which
holds the three tables the app's statements name in `erplive_smartaccountant` (accounts, payments,
receipts), and answers 200 when the statement ran and 500 when it failed. Text compares ignore
trailing spaces (COLLATE RTRIM), as MySQL's do.

    python3 stubs/server/server.py [port] [database file]     (defaults: 8080, server.db)
"""
import sqlite3
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

TABLES = {
    "accounts": ["Account_Icon", "Account_Name", "Account_balance", "Account_email", "Account_id"],
    "payments": ["Account_id", "Payment_balance", "Payment_description", "Date", "Payment_email", "EntryDate"],
    "receipts": ["Receipt_id", "Account_balance", "Receipt_description", "Date", "Receipt_email", "EntryDate"],
}


def open_database(path):
    connection = sqlite3.connect(":memory:", check_same_thread=False)
    connection.execute("ATTACH DATABASE ? AS erplive_smartaccountant", (path,))
    for table, columns in TABLES.items():
        connection.execute("CREATE TABLE IF NOT EXISTS erplive_smartaccountant.%s (%s)"
                           % (table, ", ".join(c + " TEXT COLLATE RTRIM" for c in columns)))
    return connection


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        if not urlparse(self.path).path.endswith("/updatOrDeleteByQuery"):
            return self.answer(404, "no such service")
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        query = parse_qs(body).get("query", [""])[0]
        try:
            self.server.database.execute(query)
            self.server.database.commit()
            self.answer(200, "success")
        except sqlite3.Error as error:
            self.answer(500, str(error))

    def answer(self, status, text):
        self.send_response(status)
        self.send_header("Content-Type", "text/plain; charset=utf-8")
        self.end_headers()
        self.wfile.write(text.encode("utf-8"))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    server = HTTPServer(("127.0.0.1", port), Handler)
    server.database = open_database(sys.argv[2] if len(sys.argv) > 2 else "server.db")
    print("serving on 127.0.0.1:%d" % port, flush=True)
    server.serve_forever()
