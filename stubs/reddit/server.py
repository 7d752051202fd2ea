#!/usr/bin/env python3
"""Stand-in for the Reddit API that the app calls (loopback only): issues installed-client
tokens and serves subreddit listings, sorted and paged from posts.json, and the images the
posts point at (plain solid-colour PNG placeholders). Speaks TLS with the given certificate,
since the app rewrites image links to https.

Usage: server.py PORT CERT KEY
"""
import json, os, ssl, struct, sys, time, uuid, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "posts.json")) as f:
    POSTS = json.load(f)
WINDOWS = {"hour": 3600, "day": 86400, "week": 604800, "month": 2592000, "year": 31536000}
TOKENS = set()
STARTED = time.time()


def png(name, width, height):
    """A solid-colour PNG whose colour follows from the name."""
    rgb = bytes((zlib.crc32(name.encode()) >> s) & 0xFF for s in (0, 8, 16))
    raw = b"".join(b"\0" + rgb * width for _ in range(height))
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def listing(base, subreddit, sort, query):
    posts = [dict(p, created_utc=STARTED - p["hours_ago"] * 3600) for p in POSTS.get(subreddit, [])]
    window = WINDOWS.get(query.get("t", [""])[0])
    if sort in ("top", "controversial") and window:
        posts = [p for p in posts if STARTED - p["created_utc"] <= window]
    if sort == "new":
        posts.sort(key=lambda p: -p["created_utc"])
    elif sort == "top":
        posts.sort(key=lambda p: -p["ups"])
    elif sort == "controversial":
        posts.sort(key=lambda p: p["ups"])
    else:  # hot: score decays with age
        posts.sort(key=lambda p: -p["ups"] / (p["hours_ago"] + 2) ** 1.5)
    after = query.get("after", [""])[0]
    names = ["t3_" + p["id"] for p in posts]
    start = names.index(after) + 1 if after in names else 0
    limit = int(query.get("limit", ["25"])[0])
    page = posts[start:start + limit]
    children = []
    for p in page:
        permalink = "/r/%s/comments/%s/" % (subreddit, p["id"])
        url = p.get("url") or "%s/img/%s.png" % (base, p["id"])
        data = {"id": p["id"], "name": "t3_" + p["id"], "title": p["title"], "author": p["author"],
                "ups": p["ups"], "over_18": p.get("over_18", False), "post_hint": p.get("post_hint", "image"),
                "domain": p.get("domain", "127.0.0.1"), "url": url, "permalink": permalink,
                "created_utc": p["created_utc"]}
        if data["post_hint"] == "image" and not p.get("url"):
            data["preview"] = {"images": [{"resolutions": [
                {"url": "%s/img/%s_%d.png" % (base, p["id"], w), "width": w, "height": w * 16 // 9}
                for w in (108, 216, 320)]}]}
        children.append({"kind": "t3", "data": data})
    more = start + limit < len(posts)
    return {"kind": "Listing", "data": {"after": names[start + limit - 1] if more else None, "children": children}}


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, kind="application/json"):
        if isinstance(body, (dict, list)):
            body = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())
        if urlparse(self.path).path != "/api/v1/access_token":
            return self.send(404, {"error": 404})
        if not self.headers.get("Authorization", "").startswith("Basic ") or \
                form.get("grant_type") != ["https://oauth.reddit.com/grants/installed_client"]:
            return self.send(401, {"error": 401, "message": "Unauthorized"})
        token = uuid.uuid4().hex
        TOKENS.add(token)
        self.send(200, {"access_token": token, "token_type": "bearer", "expires_in": 3600, "scope": "*"})

    def do_GET(self):
        url = urlparse(self.path)
        parts = url.path.strip("/").split("/")
        if parts[0] == "img" and len(parts) == 2 and parts[1].endswith(".png"):
            name = parts[1][:-4]
            width = int(name.rsplit("_", 1)[1]) if "_" in name else 720
            return self.send(200, png(name.split("_")[0], width, width * 16 // 9), "image/png")
        if len(parts) == 3 and parts[0] == "r" and parts[2].endswith(".json"):
            if self.headers.get("Authorization", "")[len("Bearer "):] not in TOKENS:
                return self.send(401, {"error": 401, "message": "Unauthorized"})
            base = "https://%s" % self.headers.get("Host")
            return self.send(200, listing(base, parts[1], parts[2][:-5], parse_qs(url.query)))
        self.send(404, {"error": 404})


if __name__ == "__main__":
    port, cert, key = int(sys.argv[1]), sys.argv[2], sys.argv[3]
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    server.serve_forever()
