// The app's Parse backend: parse-server on this machine's PostgreSQL, with the classes the app uses.
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const port = process.env.PARSE_PORT || 1337;
// The app reads and writes every class with the client key alone.
const publicAccess = Object.fromEntries(
  ['find', 'get', 'count', 'create', 'update', 'delete'].map((operation) => [operation, { '*': true }]));
const server = new ParseServer({
  appId: process.env.PARSE_APP_ID || 'shalomlivetv',
  clientKey: process.env.PARSE_CLIENT_KEY || 'shalomlivetv-client',
  masterKey: process.env.PARSE_MASTER_KEY || 'shalomlivetv-master',
  databaseURI: process.env.DATABASE_URI || 'postgres://parse:parse@localhost:5432/shalomlivetv',
  serverURL: `http://localhost:${port}/parse`,
  filesAdapter: new FSFilesAdapter({ filesSubDirectory: __dirname + '/files' }),
  schema: { definitions: require('./schema.json').map((definition) => ({ ...definition, classLevelPermissions: publicAccess })) },
});

server.start().then(() => {
  const app = express();
  app.use('/parse', server.app);
  app.listen(port, '127.0.0.1', () => console.log(`parse-server on ${port}`));
});
