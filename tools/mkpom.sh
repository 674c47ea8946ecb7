#!/usr/bin/env bash
# regenerate pom.xml = tools/pom.head.xml + flattened dependency closure + tools/pom.tail.xml
cd "$(dirname "$0")" && python3 resolve.py roots-main.txt > closure-main.txt && python3 resolve.py roots-test.txt > closure-test.txt && python3 gen.py > deps.xml
cd .. && cat tools/pom.head.xml tools/deps.xml tools/pom.tail.xml > pom.xml
