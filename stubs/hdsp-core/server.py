"""Stand-in for hdsp-core, the platform's core service, which cannot be had here.

It serves the five requests of the driver's Feign clients (DriverDatasourceDriverFeign and
DriverDatasourceFeign) from data.json beside this file, answering by the ids, names, schema and
table that each request carries, and 404 where nothing matches. It listens on loopback:

    python3 stubs/hdsp-core/server.py PORT
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)

DTO_FIELDS = ("organizationId", "datasourceId", "datasourceName", "datasourceType")


def datasource(**match):
    """The first datasource whose fields equal every value that the request gives."""
    for ds in DATA["datasources"]:
        if all(value is not None and str(ds[key]) == value for key, value in match.items()):
            return ds
    return None


def dto(ds):
    return ds and {key: ds[key] for key in DTO_FIELDS}


def columns(ds, schema, table):
    for t in (ds or {}).get("tables", []):
        if t["table"] == table and schema in (None, t["schema"]):
            return t["columns"]
    return None


def answer(path, query):
    parts = path.strip("/").split("/")
    if parts == ["v1", "0", "datasource-drivers", "all"]:
        return DATA["drivers"]
    if parts == ["v1", "datasources", "all"]:
        return [dto(ds) for ds in DATA["datasources"]]
    if parts == ["v1", "datasource", "get-datasource"]:
        return dto(datasource(organizationId=query.get("organizationId"), datasourceName=query.get("datasourceName"),
                              datasourceType=query.get("datasourceType")))
    if len(parts) == 4 and parts[0] == "v1" and parts[2] == "datasources":
        if parts[3] == "columns":
            ds = datasource(organizationId=parts[1], datasourceId=query.get("datasourceId"))
            return columns(ds, query.get("schema"), query.get("table"))
        return dto(datasource(organizationId=parts[1], datasourceId=parts[3]))
    return None


class Handler(BaseHTTPRequestHandler):

    def do_GET(self):
        url = urlparse(self.path)
        body = answer(url.path, {key: values[0] for key, values in parse_qs(url.query).items()})
        status = 404 if body is None else 200
        payload = json.dumps(body if body is not None else {"message": "not found: " + self.path}).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("hdsp-core stand-in listening on 127.0.0.1:%d" % server.server_port, flush=True)
    server.serve_forever()
