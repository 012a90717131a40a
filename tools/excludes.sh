#!/usr/bin/env bash
# Finds the src/main/java files that don't compile yet (to a fixed point: a file that needs an
# excluded one is excluded too) and writes them into pom.xml's compiler <excludes>.
# Run after `mvn generate-sources`:  bash tools/excludes.sh
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/excludes
mkdir -p "$T"
[ -f "$T/cp.txt" ] && [ "$T/cp.txt" -nt pom.xml ] ||
  mvn -B -q dependency:build-classpath -Dmdep.outputFile="$T/cp.txt" -Dmdep.includeScope=compile >/dev/null
CP=target/classes:$(cat "$T/cp.txt")
LOMBOK=$(tr ':' '\n' < "$T/cp.txt" | grep lombok || true)
: > "$T/out.txt"
(find src/main/java -name '*.java' | sort) > "$T/all.txt"
(find target/generated-sources/r target/apklib/pulltorefresh/src stubs/java -name '*.java' 2>/dev/null || true) > "$T/other.txt"
: > "$T/excluded.txt"
: > "$T/reasons.txt"
while :; do
  grep -vxF -f "$T/excluded.txt" "$T/all.txt" > "$T/srcs.txt" || true
  cat "$T/other.txt" >> "$T/srcs.txt"
  rm -rf "$T/classes" && mkdir -p "$T/classes"
  javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" -cp "$CP" ${LOMBOK:+-processorpath "$LOMBOK"} \
    -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -implicit:none @"$T/srcs.txt" > "$T/out.txt" 2>&1 && break
  grep -oE '^[^ :]+\.java:[0-9]+: error' "$T/out.txt" | cut -d: -f1 | sort -u > "$T/bad.txt"
  if grep -v '^src/main/java/' "$T/bad.txt"; then echo "excludes: errors outside the first commit's files (above); see $T/out.txt"; exit 1; fi
  [ -s "$T/bad.txt" ] || { echo "excludes: javac failed without file errors; see $T/out.txt"; exit 1; }
  echo "excludes: $(wc -l < "$T/bad.txt") more"
  cat "$T/out.txt" >> "$T/reasons.txt"
  sort -u "$T/excluded.txt" "$T/bad.txt" -o "$T/excluded.txt"
done
echo "excludes: $(wc -l < "$T/excluded.txt") of $(wc -l < "$T/all.txt") left out"
python3 - "$T/excluded.txt" <<'PY'
import re, sys, subprocess
files = [l.strip()[len('src/main/java/'):] for l in open(sys.argv[1]) if l.strip()]
pom = open('pom.xml').read()
body = ''.join('            <exclude>%s</exclude>\n' % f for f in files)
pom = re.sub(r'(<excludes>\n)(.*?)(          </excludes>)', lambda m: m.group(1) + body + m.group(3), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
# README: the first-commit files still left out, each with the first compile error that kept it out
first = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'],
    capture_output=True, text=True).stdout.split()[-1], 'src/main/java'], capture_output=True, text=True).stdout.split())
why = {}
lines = open(sys.argv[1].replace('excluded.txt', 'reasons.txt'), errors='replace').read().splitlines()
for i, l in enumerate(lines):
    m = re.match(r'(src/main/java/\S+\.java):\d+: error: (.*)', l)
    if m and m.group(1) not in why:
        r = m.group(2)
        sym = [s.strip()[len('symbol:'):].strip() for s in lines[i + 1:i + 5] if s.strip().startswith('symbol:')]
        if sym:
            r += ': ' + sym[0]
        why[m.group(1)] = r
out = ['| file | why it is left out |', '|---|---|']
for f in files:
    if 'src/main/java/' + f in first:
        out.append('| `%s` | %s |' % (f, why.get('src/main/java/' + f, '').replace('|', '\\|')))
rd = open('README.md').read()
start = rd.index('<!-- excluded:start -->') + len('<!-- excluded:start -->')
end = rd.index('<!-- excluded:end -->')
open('README.md', 'w').write(rd[:start] + '\n' + '\n'.join(out) + '\n' + rd[end:])
PY
