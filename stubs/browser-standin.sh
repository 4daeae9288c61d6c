#!/bin/sh
# Stand-in for the host's web browser (iexplore, firefox, ...), the program that
# com.ralnoro.util.ContentServer starts on the URL of the content it serves:
#     java ... com.ralnoro.util.ContentServer browser stubs/browser-standin.sh
# Like a browser it fetches the URL it is given (its last argument) over HTTP.
# Instead of showing the page it writes a short report: status line, headers,
# size and first lines of the body. ContentServer does not read the output of
# the program it starts, so the report goes to $STANDIN_LOG (default
# ${TMPDIR:-/tmp}/browser-standin.log) as well as to standard output.
# Needs curl.

log=${STANDIN_LOG:-${TMPDIR:-/tmp}/browser-standin.log}
for url; do :; done
if [ -z "$url" ]; then
    echo "usage: $0 URL" >&2
    exit 2
fi
tmp=$(mktemp -d) || exit 1
trap 'rm -rf "$tmp"' EXIT
{
    echo "browser stand-in: GET $url"
    if curl -sS --max-time 30 -D "$tmp/head" -o "$tmp/body" "$url"; then
        tr -d '\r' < "$tmp/head"
        echo "received $(wc -c < "$tmp/body") bytes, $(wc -l < "$tmp/body") lines; first lines:"
        head -n 3 "$tmp/body" | tr -d '\r'
    else
        echo "browser stand-in: could not fetch $url"
        false
    fi
} > "$log" 2>&1
rc=$?
cat "$log"
exit $rc
