// Stand-in for the two outside servers the app calls, written from the app's calls:
// - the app store's details page (the update check reads <div itemprop="softwareVersion">),
//   GET /store/apps/details?id=<package>; POST the same with body version=X.Y publishes X.Y
//   (in memory only);
// - the video platform's embed answer, GET /embed/<id>.json?app_key=..., whose body holds
//   "source0.src = '<stream url>'"; POST the same with body body=<text> serves that text as the
//   body instead (in memory only), and an empty one goes back to the stream URL.
// Answers come from standin-data.json next to this file. Port: STANDIN_PORT (8089).
const http = require('http');
const fs = require('fs');
const path = require('path');

const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'standin-data.json'), 'utf8'));
const bodies = {};
const port = parseInt(process.env.STANDIN_PORT || '8089', 10);

function send(res, status, type, body) {
    res.writeHead(status, { 'Content-Type': type });
    res.end(body);
}

// Reads a POST's form body and hands it on as URLSearchParams.
function readForm(req, done) {
    let raw = '';
    req.on('data', (c) => { raw += c; });
    req.on('end', () => done(new URLSearchParams(raw)));
}

function storePage(pkg, version) {
    return '<!DOCTYPE html><html><head><meta charset="utf-8"><title>' + pkg + '</title></head><body>\n' +
        '<h1 itemprop="name">' + pkg + '</h1>\n' +
        '<div class="details-section"><div class="title">Current Version</div>' +
        '<div itemprop="softwareVersion">' + version + '</div></div>\n' +
        '</body></html>\n';
}

function embedAnswer(src) {
    const body = '<div id="zype_player"></div>\n<script type="text/javascript">\n' +
        'var source0 = {};\nsource0.src = \'' + src + '\';\nsource0.type = \'application/x-mpegURL\';\n</script>\n';
    return JSON.stringify({ response: { body: body } });
}

const server = http.createServer((req, res) => {
    const url = new URL(req.url, 'http://127.0.0.1');
    let m;
    if (url.pathname === '/store/apps/details') {
        const pkg = url.searchParams.get('id');
        if (req.method === 'POST') {
            return readForm(req, (form) => {
                const version = form.get('version');
                if (!pkg || version === null) return send(res, 400, 'text/plain', 'id and version needed\n');
                data.store[pkg] = version;
                send(res, 200, 'text/plain', 'published ' + pkg + ' ' + version + '\n');
            });
        }
        if (req.method === 'GET' && pkg && Object.prototype.hasOwnProperty.call(data.store, pkg)) {
            return send(res, 200, 'text/html; charset=utf-8', storePage(pkg, data.store[pkg]));
        }
    } else if ((m = /^\/embed\/([^/]+)\.json$/.exec(url.pathname))) {
        const id = m[1];
        if (req.method === 'POST') {
            return readForm(req, (form) => {
                bodies[id] = form.get('body') || '';
                send(res, 200, 'text/plain', 'embed ' + id + ' set\n');
            });
        }
        if (req.method === 'GET' && bodies[id]) {
            return send(res, 200, 'application/json', JSON.stringify({ response: { body: bodies[id] } }));
        }
        if (req.method === 'GET' && Object.prototype.hasOwnProperty.call(data.embeds, id)) {
            return send(res, 200, 'application/json', embedAnswer(data.embeds[id]));
        }
    }
    send(res, 404, 'text/plain', 'not found\n');
});

server.listen(port, '127.0.0.1', () => console.log('standin-server listening on 127.0.0.1:' + port));
