#!/usr/bin/env python3
"""Pins the ids of the resources that src/main/res ships to the values of the fixed R.java.

Usage: public_ids.py R.java RES_DIR OUT_public.xml
Writes <public> entries for every shipped resource that R.java names, and declares each
id that a layout makes with @+id, so that aapt gives the packaged resources R.java's ids.
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

r_java, res_dir, out = sys.argv[1:4]

ids = {}
kind = None
for line in open(r_java, encoding="utf-8"):
	m = re.search(r"public static final class (\w+)", line)
	if m:
		kind = m.group(1)
	m = re.search(r"public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);", line)
	if m and kind:
		ids[(kind, m.group(1))] = m.group(2)

shipped = set()
made_ids = set()
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
	"bool": "bool", "integer": "integer", "array": "array", "string-array": "array",
	"integer-array": "array", "attr": "attr", "plurals": "plurals", "drawable": "drawable"}
for folder in sorted(os.listdir(res_dir)):
	kind = folder.split("-")[0]
	for name in sorted(os.listdir(os.path.join(res_dir, folder))):
		path = os.path.join(res_dir, folder, name)
		if kind == "values":
			for el in ET.parse(path).getroot():
				tag = el.get("type") if el.tag == "item" else VALUE_TAGS.get(el.tag)
				if tag and el.get("name"):
					shipped.add((tag, el.get("name").replace(".", "_")))
			continue
		shipped.add((kind, name.split(".")[0]))
		if name.endswith(".xml"):
			made_ids.update(re.findall(r'"@\+id/(\w+)"', open(path, encoding="utf-8").read()))
shipped.update(("id", name) for name in made_ids)

with open(out, "w", encoding="utf-8") as f:
	f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
	for name in sorted(made_ids):
		f.write('\t<item type="id" name="%s"/>\n' % name)
	for kind, name in sorted(shipped):
		if (kind, name) in ids:
			f.write('\t<public type="%s" name="%s" id="%s"/>\n' % (kind, name, ids[(kind, name)]))
	f.write("</resources>\n")
