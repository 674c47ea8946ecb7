#!/usr/bin/env python3
"""Flatten the Android dependency closure (Gradle semantics: highest version wins) by reading POMs
from ~/.m2; missing POMs are fetched with one batch `mvn dependency:resolve` per BFS level.
Prints <dependency> XML lines with the right <type> (aar/jar) and exclusions *:*."""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
def pomfile(g,a,v): return f"{M2}/{g.replace('.','/')}/{a}/{v}/{a}-{v}.pom"
def vkey(v):
    return [int(x) if x.isdigit() else -1 for x in re.split(r'[.\-]', v)] + [0 if re.search('alpha|beta|rc', v) else 1]
def fix_version(v):
    v = v.strip()
    if v[:1] in '[(':
        parts = [p for p in v.strip('[]()').split(',') if p.strip()]
        return parts[0].strip()
    return v
def fetch(gavs):
    gavs = [x for x in gavs if not os.path.exists(pomfile(*x))]
    if not gavs: return
    deps = ''.join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>" for g,a,v in gavs)
    FETCH = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'fetch')
    os.makedirs(FETCH, exist_ok=True)
    open(os.path.join(FETCH, 'pom.xml'),'w').write(f'<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>fetch</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    r = subprocess.run(['mvn','-q','-B','-f',os.path.join(FETCH, 'pom.xml'),'-U','dependency:resolve'], capture_output=True, text=True)
    if r.returncode: sys.stderr.write(r.stdout[-3000:])
def parse(g,a,v):
    txt = open(pomfile(g,a,v)).read().replace('${project.version}', v)
    t = ET.fromstring(txt)
    props = t.find(NS+'properties')
    for p in (props if props is not None else []):
        if p.text: txt = txt.replace('${%s}' % p.tag.replace(NS,''), p.text)
    t = ET.fromstring(txt)
    pk = t.find(NS+'packaging'); pk = pk.text if pk is not None else 'jar'
    out = []
    deps = t.find(NS+'dependencies')
    for d in (deps if deps is not None else []):
        f = lambda n: (d.find(NS+n).text if d.find(NS+n) is not None else None)
        sc = f('scope') or 'compile'
        if sc in ('test','provided','system') or f('optional') == 'true': continue
        if f('version') is None:
            sys.stderr.write(f"NOVERSION {g}:{a}:{v} -> {f('groupId')}:{f('artifactId')}\n"); continue
        out.append((f('groupId'), f('artifactId'), fix_version(f('version')), f('type') or 'jar'))
    return pk, out
roots = [l.split() for l in open(sys.argv[1]) if l.strip() and not l.startswith('#')]
FORCE = {('org.jetbrains.kotlin','kotlin-stdlib'):'2.1.0'}
# Gradle aligns these via BOM/constraints; emulate: compose BOM versions + whole-group pins
bom = ET.parse(pomfile('androidx.compose','compose-bom','2024.12.01')).getroot()
for d in bom.iter(NS+'dependency'):
    FORCE[(d.find(NS+'groupId').text, d.find(NS+'artifactId').text)] = d.find(NS+'version').text
FORCE[('org.robolectric','nativeruntime-dist-compat')] = '1.0.19'
GROUP = {'androidx.lifecycle':'2.8.7','androidx.navigation':'2.8.5','androidx.activity':'1.9.3'}
_f = FORCE
class _F(dict):
    def get(self, k, d=None):
        return _f.get(k) or GROUP.get(k[0]) or d
FORCE = _F()
SKIP = {('org.jetbrains.kotlin','kotlin-stdlib-common'),('org.jetbrains.kotlin','kotlin-stdlib-jdk7'),('org.jetbrains.kotlin','kotlin-stdlib-jdk8')}
best = {}   # (g,a) -> version
types = {}
frontier = [(g,a,v) for g,a,v in roots]
while frontier:
    frontier = [(g,a,FORCE.get((g,a),v)) for g,a,v in frontier if (g,a) not in SKIP]
    top = {}
    for g,a,v in frontier:
        if (g,a) not in top or vkey(v) > vkey(top[(g,a)]): top[(g,a)] = v
    frontier = [(g,a,v) for (g,a),v in top.items() if (g,a) not in best or vkey(v) > vkey(best[(g,a)])]
    fetch(frontier)
    nxt = []
    for g,a,v in frontier:
        if not g.startswith(('androidx.','com.google.dagger','org.jetbrains.kotlin','io.coil-kt','com.tom-roush','com.google.accompanist')):
            best[(g,a)] = v; types[(g,a)] = 'jar-trans'; continue   # Maven-clean POM: let Maven resolve it
        if not os.path.exists(pomfile(g,a,v)):
            sys.stderr.write(f'MISSING {g}:{a}:{v}\n'); continue
        best[(g,a)] = v
        pk, deps = parse(g,a,v)
        types[(g,a)] = 'aar' if pk == 'aar' else 'jar'
        for dg,da,dv,dt in deps:
            nxt.append((dg,da,dv))
    frontier = list(dict.fromkeys(nxt))
for (g,a),v in sorted(best.items()):
    t = types[(g,a)]
    # a KMP root's own jar/aar may be metadata only, but harmless
    print(f"{g}:{a}:{v}:{t}")
