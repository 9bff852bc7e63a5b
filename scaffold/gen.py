# TEMPORARY scaffold: placeholder resources for every R reference, so the tree compiles while the
# real resources are written. Real resources in src/main/res take precedence. Removed at the end.
import os, re, glob
root = os.path.dirname(os.path.abspath(__file__))
src = os.path.join(root, '..', 'src', 'main', 'java')
refs = {}
for p in glob.glob(src + '/**/*.java', recursive=True):
    for t, n in re.findall(r'\bR\.([a-z]+)\.([A-Za-z0-9_]+)', open(p, encoding='utf-8').read()):
        refs.setdefault(t, set()).add(n)
real = os.path.join(root, '..', 'src', 'main', 'res')
have = set()
for p in glob.glob(real + '/*/*'):
    d = os.path.basename(os.path.dirname(p)).split('-')[0]
    if d == 'values':
        for t, n in re.findall(r'<(string|color|style|item type="id"|dimen|array|string-array) name="([^"]+)"', open(p, encoding='utf-8').read()):
            have.add(('id' if t.startswith('item') else t, n))
    else:
        have.add((d, os.path.basename(p).split('.')[0]))
    if p.endswith('.xml') and d != 'values':
        for n in re.findall(r'@\+id/([A-Za-z0-9_]+)', open(p, encoding='utf-8').read()):
            have.add(('id', n))
for t in refs:
    refs[t] = set(n for n in refs[t] if (t, n) not in have)
res = os.path.join(root, 'res')
import shutil
shutil.rmtree(res, ignore_errors=True)
for d in ['values', 'layout', 'drawable', 'mipmap']:
    os.makedirs(os.path.join(res, d), exist_ok=True)
v = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for n in sorted(refs.get('id', [])): v.append('    <item type="id" name="%s"/>' % n)
for n in sorted(refs.get('string', [])): v.append('    <string name="%s">%s %%1$s</string>' % (n, n))
for n in sorted(refs.get('color', [])): v.append('    <color name="%s">#ff888888</color>' % n)
for n in sorted(refs.get('style', [])): v.append('    <style name="%s"/>' % n)
v.append('</resources>')
open(os.path.join(res, 'values', 'scaffold.xml'), 'w').write('\n'.join(v) + '\n')
for n in refs.get('layout', []):
    open(os.path.join(res, 'layout', n + '.xml'), 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<FrameLayout xmlns:android="http://schemas.android.com/apk/res/android" android:layout_width="match_parent" android:layout_height="match_parent"/>\n')
for t in ['drawable', 'mipmap']:
    for n in refs.get(t, []):
        open(os.path.join(res, t, n + '.xml'), 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<shape xmlns:android="http://schemas.android.com/apk/res/android"><solid android:color="#ff888888"/></shape>\n')
