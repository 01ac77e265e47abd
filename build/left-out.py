#!/usr/bin/env python3
"""Rewrites the README's left-out list.  build/left-out.py add|remove FILE...  (paths under src/main/java)
add: a file leaves the build, with reason "not yet compiling (area X)" from ../shared/areas.tsv
     unless REASON is set in the environment; remove: the file is back in the build."""
import os, re, sys
readme = os.path.join(os.path.dirname(__file__), '..', 'README.md')
areas = {}
try:
    for line in open(os.path.join(os.path.dirname(__file__), '..', '..', 'shared', 'areas.tsv')):
        f, _, a = line.rstrip('\n').partition('\t'); areas[f] = a
except OSError:
    pass
text = open(readme).read()
begin, end = '<!-- left-out:begin -->\n', '<!-- left-out:end -->'
head, rest = text.split(begin); body, tail = rest.split(end)
entries = dict(re.findall(r'^- `([^`]+)`: (.*)$', body, re.M))
cmd, files = sys.argv[1], sys.argv[2:]
for f in files:
    if cmd == 'add':
        entries[f] = os.environ.get('REASON') or 'not yet compiling (area %s)' % areas.get(f, '?')
    else:
        entries.pop(f, None)
body = ''.join('- `%s`: %s\n' % (f, r) for f, r in sorted(entries.items()))
open(readme, 'w').write(head + begin + body + end + tail)
print('%d files left out' % len(entries))
