#!/usr/bin/env python3
"""Stub of the library's V3 API (a stand-in for the real service, which can't be had here).

It answers only the calls that the app makes, from the data files in stubs/data, and keeps its
state in memory for the server's life. Each routes_*.py beside it adds the calls of one area.
Start: python3 stubs/server.py [port]   (port 8765 by default, on 127.0.0.1)
"""
import importlib, json, os, sys, threading, zlib, struct
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, HERE)


def load_state():
    state = {}
    for name in sorted(os.listdir(os.path.join(HERE, 'data'))):
        with open(os.path.join(HERE, 'data', name)) as f:
            state.update(json.load(f))
    return state


STATE = load_state()
LOCK = threading.Lock()
ROUTES = {}
for module in sorted(m[:-3] for m in os.listdir(HERE) if m.startswith('routes_') and m.endswith('.py')):
    ROUTES.update(importlib.import_module(module).ROUTES)


def cover(record_id):
    """A plain 40x60 cover in a colour of the record's own."""
    rgb = bytes(((zlib.crc32(record_id.encode()) >> s) & 0xFF for s in (0, 8, 16))) + b'\xff'
    rows = b''.join(b'\x00' + rgb * 40 for _ in range(60))

    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xFFFFFFFF)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 40, 60, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


class Handler(BaseHTTPRequestHandler):
    def answer(self):
        url = urlparse(self.path)
        path = url.path.rstrip('/') or '/'
        if path.startswith('/covers/'):
            return self.send(200, cover(path[8:-4]), 'image/png')
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        length = int(self.headers.get('Content-Length') or 0)
        body = json.loads(self.rfile.read(length) or b'{}') if length else {}
        route = ROUTES.get(path)
        if route is None:
            return self.send(404, json.dumps({'success': 0, 'message': 'Unknown call ' + path}).encode())
        with LOCK:
            STATE['host'] = self.headers.get('Host', '')
            result = route(STATE, body, query)
        # Addresses of this server's own files are given with the host that the app called
        text = json.dumps(result).replace('"/covers/', '"http://%s/covers/' % self.headers.get('Host'))
        self.send(200, text.encode())

    def send(self, code, data, kind='application/json'):
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = answer

    def log_message(self, *args):
        pass


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('stub V3 API on http://127.0.0.1:%d/' % port, flush=True)
    server.serve_forever()
