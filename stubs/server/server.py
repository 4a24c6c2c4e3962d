#!/usr/bin/env python3
"""Stand-in for the app's REST server (the real one is not to be had here).

Serves the four POST endpoints the repos call, as the ApiResponse JSON the app parses
({"success", "message", "result"}), computed from api.json beside this file and the form fields,
and the files under files/ (images, and the technique files the Firebase tree points at).

    python3 stubs/server/server.py [port]        (default 8080; only on this machine's loopback)
"""
import json
import os
import sys
from http.server import HTTPServer, BaseHTTPRequestHandler
from urllib.parse import parse_qs, unquote, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = os.path.join(HERE, "files")
TYPES = {".png": "image/png", ".jpg": "image/jpeg", ".pdf": "application/pdf", ".mp4": "video/mp4",
         ".json": "application/json"}


def load():
    with open(os.path.join(HERE, "api.json"), encoding="utf-8") as f:
        return json.load(f)


def page_of(items, page, size):
    """Pages count from 1; page 0 is the first page too."""
    start = max(page - 1, 0) * size
    return items[start:start + size]


def answer(path, form):
    """(success, message, result) for one endpoint, or None for an unknown path."""
    data = load()

    def number(name, default=None):
        value = form.get(name, [default])[0]
        if value is None:
            raise ValueError(name + " is required")
        return int(value)

    if path == "/api/article/articles":
        articles = sorted(data["articles"], key=lambda a: a["createdAt"], reverse=True)
        return True, "", page_of(articles, number("page", 0), data["articlePageSize"])
    if path == "/api/knowledge/categories":
        return True, "", data["knowledgeCategories"]
    if path == "/api/knowledge/knowledge":
        category = number("categoryID")
        items = [k for k in data["knowledge"] if k["categoryId"] == category]
        return True, "", page_of(items, number("page", 1), number("limit", 10))
    if path == "/api/knowledge/related":
        category, current = number("categoryID"), number("currentID")
        return True, "", [k for k in data["knowledge"] if k["categoryId"] == category and k["id"] != current]
    return None


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = parse_qs(self.rfile.read(length).decode("utf-8"))
        try:
            result = answer(urlparse(self.path).path, form)
        except ValueError as e:
            result = (False, str(e), None)
        if result is None:
            self.send(404, b"{}", "application/json")
            return
        success, message, items = result
        body = json.dumps({"success": success, "message": message, "result": items}).encode("utf-8")
        self.send(200, body, "application/json")

    def do_GET(self):
        """Files under files/; a missing "-small" variant of an image is served from the original."""
        relative = os.path.normpath(unquote(urlparse(self.path).path)).lstrip("/")
        path = os.path.join(FILES, relative)
        if not os.path.isfile(path) and "-small." in path:
            path = path.replace("-small.", ".")
        if relative.startswith("..") or not os.path.isfile(path):
            self.send(404, b"not found", "text/plain")
            return
        with open(path, "rb") as f:
            self.send(200, f.read(), TYPES.get(os.path.splitext(path)[1], "application/octet-stream"))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("stand-in server on http://localhost:%d/" % port, flush=True)
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
