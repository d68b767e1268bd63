#!/usr/bin/env python3
"""A stand-in for the app's web backend, which cannot be had: python3 stubs/backend/server.py [port]

Answers every request the app makes from the files beside this script: JSON answers from data/,
pages, images and firmware files from www/ (the URL path is the file path). The URLs in the data
name http://localhost:8808/; on another port they are rewritten to that port when served.
Statistics POSTs are kept in memory and appended as JSON lines to $BACKEND_RECEIVED
(default /tmp/backend_received.jsonl); GET /received lists those of this run.
"""
import json
import os
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, 'data')
WWW = os.path.join(HERE, 'www')
BASE = 'http://localhost:8808/'
RECEIVED_FILE = os.environ.get('BACKEND_RECEIVED', '/tmp/backend_received.jsonl')

# Answers read straight from one data file (paths under the main server URL).
FILES = {
    '/api/schedules/search/getConcertSchedules': 'schedules.json',
    '/api/posters/search/currentVersion': 'posters.json',
    '/api/mainImages/search/currentVersion': 'main_images.json',
    '/api/skins/search/currentVersion': 'skins.json',
    '/api/seats/search/current': 'seats.json',
}
# Keys of the app-settings answer that carry a model's firmware version, by device_name.
FIRMWARE_KEYS = {'firmwareVersionV1': '1010', 'firmwareVersionV2': '1020', 'firmwareNordicVersion': 'HEYJINI'}
STATISTICS_KEYS = ('firmware_statistics_url', 'factory_firmware_statistics_url', 'seat_statistics_url')
TYPES = {'.json': 'application/json; charset=utf-8', '.html': 'text/html; charset=utf-8',
         '.pdf': 'application/pdf', '.png': 'image/png'}

received = []
lock = threading.Lock()


def load(name):
    with open(os.path.join(DATA, name), encoding='utf-8') as f:
        return json.load(f)


def firmware(device_name):
    return load('firmware_%s.json' % device_name)


def devices():
    return [d for g in load('setting.json')['kpop_groups'] for d in g['devices']]


def setting():
    """The server setting, with each device's firmware versions taken from its firmware file."""
    s = load('setting.json')
    for g in s['kpop_groups']:
        for d in g['devices']:
            fw = firmware(d['device_name'])
            d['firmware_version'] = fw['firmware']['version']
            d['factory_firmware_version'] = fw['factory']['version']
    return s


def app_settings():
    v = load('version.json')
    for key, device_name in FIRMWARE_KEYS.items():
        v[key] = firmware(device_name)['firmware']['version']
    v['lightStickControlFormat'] = json.dumps(setting())
    return v


def firmware_info(path):
    """The version info a device's firmware_url or factory_firmware_url names, else None."""
    for d in devices():
        for key, kind in (('firmware_url', 'firmware'), ('factory_firmware_url', 'factory')):
            if path == '/' + d[key]:
                return firmware(d['device_name'])[kind]
    return None


class Handler(BaseHTTPRequestHandler):

    def send(self, status, body, ctype='application/json; charset=utf-8'):
        if isinstance(body, (dict, list)):
            body = json.dumps(body, ensure_ascii=False)
        if isinstance(body, str):
            body = body.replace(BASE, 'http://localhost:%d/' % self.server.server_port).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_file(self, rel):
        path = os.path.normpath(os.path.join(WWW, rel.lstrip('/')))
        if not path.startswith(WWW + os.sep) or not os.path.isfile(path):
            return self.send(404, {'error': 'not found'})
        ctype = TYPES.get(os.path.splitext(path)[1], 'application/octet-stream')
        with open(path, 'rb') as f:
            body = f.read()
        self.send(200, body.decode('utf-8') if ctype.startswith(('text', 'application/json')) else body, ctype)

    def do_GET(self):
        url = urlsplit(self.path)
        query = parse_qs(url.query)
        if url.path == '/api/product/search/getFrontUrl':
            index = query.get('index', [''])[0]
            for product in load('products.json'):
                if str(product['index']) == index:
                    return self.send(200, product)
            return self.send(404 if index else 400, {'error': 'no product with index "%s"' % index})
        if url.path == '/api/version/search/currentVersion':
            return self.send(200, app_settings())
        if url.path in FILES:
            return self.send(200, load(FILES[url.path]))
        if url.path == '/poster/current':
            lang = query.get('lang', [''])[0]
            if lang.isalpha() and os.path.isfile(os.path.join(WWW, 'poster', 'current.%s.html' % lang)):
                return self.send_file('poster/current.%s.html' % lang)
            return self.send_file('poster/current.html')
        if url.path == '/received':
            with lock:
                return self.send(200, list(received))
        info = firmware_info(url.path)
        if info is not None:
            return self.send(200, info)
        return self.send_file(url.path)

    def do_POST(self):
        url = urlsplit(self.path)
        length = int(self.headers.get('Content-Length') or 0)
        fields = {k: v[0] if len(v) == 1 else v for k, v in
                  parse_qs(self.rfile.read(length).decode('utf-8'), keep_blank_values=True).items()}
        for d in devices():
            for key in STATISTICS_KEYS:
                if url.path == '/api/' + d[key]:
                    entry = {'time': time.strftime('%Y-%m-%dT%H:%M:%S'), 'path': url.path,
                             'kind': key, 'device_name': d['device_name'], 'fields': fields}
                    with lock:
                        received.append(entry)
                        with open(RECEIVED_FILE, 'a', encoding='utf-8') as f:
                            f.write(json.dumps(entry, ensure_ascii=False) + '\n')
                    return self.send(200, entry)
        self.send(404, {'error': 'not found'})


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8808
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('backend stand-in on http://localhost:%d/' % port, flush=True)
    server.serve_forever()
