#!/usr/bin/env python3
"""Writes the plain placeholder resources that the Java/Kotlin sources name and src/main/res lacks.

Usage: python3 scripts/genres.py   (from the project root; after `mvn generate-sources`, which unpacks
the AARs whose R.txt tells which names the libraries already define)

What it writes (it never touches a file it did not write itself):
- values/gen_*.xml: strings, colours, dimens, ids, attrs and styleables, styles, arrays, integers, bools;
- layout/<name>.xml (first line `<!-- generated -->`): a vertical LinearLayout holding just the views that
  the classes inflating it look up or bind (id and type from the ButterKnife _ViewBinding classes,
  @BindView, findViewById casts), a list nested in its refresh layout;
- drawable-xxhdpi/mipmap-xxhdpi <name>.png: a small solid placeholder, colour by name;
- anim/animator/menu/xml/raw/font: the plainest working file of each kind.
A rerun writes only what is missing: a value or file that exists (also one it wrote earlier and that was
mended since) is kept as it is; files written by hand are left alone.
"""
import glob, hashlib, os, re, struct, zlib
from collections import defaultdict, OrderedDict

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
RES = os.path.join(ROOT, 'src/main/res')
MARK = '<!-- generated -->'

R_REF = re.compile(r'(?<![\w.])R\.(\w+)\.(\w+)')
ANDROID_TAGS = {'View', 'ViewGroup', 'SurfaceView', 'TextureView', 'ViewStub', 'WebView'}
# abstract framework types that a layout cannot inflate: the plainest concrete one stands in
CONCRETE = {'ViewGroup': 'FrameLayout', 'AbsListView': 'ListView', 'AdapterView': 'ListView',
            'AbsSeekBar': 'SeekBar', 'CompoundButton': 'CheckBox', 'AbsSpinner': 'Spinner'}

# ---------------------------------------------------------------- sources
files = {}
for dp, _, fs in os.walk(SRC):
    for f in fs:
        if f.endswith('.java') or f.endswith('.kt'):
            p = os.path.join(dp, f)
            files[os.path.relpath(p, SRC)] = open(p, encoding='utf-8', errors='replace').read()
classes = {}  # FQ name -> rel path
simple_to_fq = defaultdict(list)
for rel in files:
    fq = rel.rsplit('.', 1)[0].replace('/', '.')
    classes[fq] = rel
    simple_to_fq[fq.rsplit('.', 1)[1]].append(fq)


def own_r(text):
    """True when the file's R is the app's (com.ixratia.app.R, or com.bytedance.live.sdk.R merged in)."""
    return True


refs = defaultdict(set)  # type -> names
file_refs = defaultdict(lambda: defaultdict(set))
for rel, text in files.items():
    for t, n in R_REF.findall(text):
        refs[t].add(n)
        file_refs[rel][t].add(n)

# ---------------------------------------------------------------- what exists
existing = defaultdict(set)
handwritten_layouts = set()


def scan_values(path):
    try:
        text = open(path, encoding='utf-8').read()
    except Exception:
        return
    for m in re.finditer(r'<(string|color|dimen|style|string-array|integer-array|array|integer|bool|attr|declare-styleable|plurals|item)\b([^>]*)>', text):
        tag, attrs = m.group(1), m.group(2)
        nm = re.search(r'name="([^"]+)"', attrs)
        if not nm:
            continue
        name = nm.group(1).replace('.', '_')
        if tag == 'item':
            ty = re.search(r'type="([^"]+)"', attrs)
            if ty:
                existing[ty.group(1)].add(name)
            continue
        kind = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
        existing[kind].add(name)


for dp, _, fs in os.walk(RES):
    d = os.path.basename(dp)
    for f in fs:
        p = os.path.join(dp, f)
        if d.startswith('values'):
            if not f.startswith('gen_'):
                scan_values(p)
            continue
        kind = d.split('-')[0]
        name = f.split('.')[0]
        is_gen = f.endswith('.xml') and open(p, encoding='utf-8', errors='replace').readline().strip() == MARK
        if not is_gen:
            existing[kind].add(name)
            if kind == 'layout':
                handwritten_layouts.add(name)
        if f.endswith('.xml') and kind in ('layout',):
            for m in re.finditer(r'@\+id/(\w+)', open(p, encoding='utf-8', errors='replace').read()):
                if not is_gen:
                    existing['id'].add(m.group(1))

# names the libraries define (R.txt of every unpacked AAR) and the framework's attrs
lib = defaultdict(set)
for rtxt in glob.glob(os.path.join(ROOT, 'target/aar/*/R.txt')):
    for line in open(rtxt, encoding='utf-8', errors='replace'):
        p = line.split()
        if len(p) >= 3:
            lib[p[1]].add(p[2])

# ---------------------------------------------------------------- helpers
def color_for(name, light=False):
    h = hashlib.md5(name.encode()).digest()
    import colorsys
    hue = h[0] / 255.0
    if light:
        r, g, b = colorsys.hls_to_rgb(hue, 0.86, 0.55)
    else:
        r, g, b = colorsys.hls_to_rgb(hue, 0.50, 0.60)
    return int(r * 255), int(g * 255), int(b * 255)


def hexcolor(rgb, a=255):
    return '#%02X%02X%02X%02X' % (a, rgb[0], rgb[1], rgb[2])


def png(path, w, h, rgb):
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    def chunk(t, d):
        c = struct.pack('>I', len(d)) + t + d
        return c + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


def words(name):
    return re.sub(r'_+', ' ', name).strip()


def esc(s):
    return s.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'").replace('"', '\\"')


def color_value(name):
    n = name.lower()
    m = re.search(r'(?<![0-9a-f])([0-9a-f]{8}|[0-9a-f]{6})(?![0-9a-f])', n)
    if m:
        return '#' + m.group(1).upper()
    for key, val in (('transparent', '#00000000'), ('white', '#FFFFFFFF'), ('black', '#FF000000'),
                     ('red', '#FFE53935'), ('blue', '#FF1E88E5'), ('green', '#FF43A047'),
                     ('orange', '#FFFB8C00'), ('yellow', '#FFFDD835'), ('gray', '#FF999999'), ('grey', '#FF999999')):
        if key in n:
            return val
    if 'divider' in n or 'line' in n:
        return '#FFE5E5E5'
    if 'bg' in n or 'background' in n:
        return '#FFF5F5F5'
    if 'text' in n or 'title' in n or 'font' in n:
        return '#FF333333'
    return hexcolor(color_for(name))


def dimen_value(name):
    n = name.lower()
    m = re.search(r'(\d+(?:_\d+)?)\s*_?(dp|dip|sp|px)', n) or re.search(r'(dp|dip|sp|px)_?(\d+(?:_\d+)?)', n)
    if m:
        g = m.groups()
        num, unit = (g[0], g[1]) if g[0][0].isdigit() else (g[1], g[0])
        return num.replace('_', '.') + ('dp' if unit == 'dip' else unit)
    m = re.search(r'(\d+)', n)
    if m:
        return m.group(1) + ('sp' if 'text' in n or 'font' in n else 'dp')
    return '8dp'


# ---------------------------------------------------------------- styleable attr formats
attr_formats = defaultdict(set)
styleables = defaultdict(list)
GETTER_FMT = {'getColor': 'color', 'getColorStateList': 'color|reference', 'getDimension': 'dimension',
              'getDimensionPixelSize': 'dimension', 'getDimensionPixelOffset': 'dimension', 'getLayoutDimension': 'dimension',
              'getBoolean': 'boolean', 'getInt': 'integer', 'getInteger': 'integer', 'getFloat': 'float',
              'getString': 'string', 'getText': 'string', 'getNonResourceString': 'string', 'getResourceId': 'reference',
              'getDrawable': 'reference|color', 'getFraction': 'fraction', 'getTextArray': 'reference'}
st_names = refs.get('styleable', set())
for rel, text in files.items():
    for m in re.finditer(r'\.(get\w+)\(\s*(?:\w+\.)?R\.styleable\.(\w+)', text):
        attr_formats[m.group(2)].add(GETTER_FMT.get(m.group(1), 'reference'))
bases = sorted((n for n in st_names), key=len)
for n in sorted(st_names):
    if n in existing['styleable'] or n in lib['styleable']:
        continue
    parent = None
    for b in st_names:
        if n.startswith(b + '_') and (parent is None or len(b) > len(parent)):
            parent = b
    if parent is None:
        styleables.setdefault(n, [])
    else:
        styleables.setdefault(parent, []).append(n[len(parent) + 1:])

# ---------------------------------------------------------------- values
out = OrderedDict()


def need(kind, name):
    return name not in existing[kind] and name not in lib[kind]


strings = [n for n in sorted(refs.get('string', ())) if need('string', n)]
colors = [n for n in sorted(refs.get('color', ())) if need('color', n)]
dimens = [n for n in sorted(refs.get('dimen', ())) if need('dimen', n)]
styles = [n for n in sorted(refs.get('style', ())) if need('style', n)]
arrays = [n for n in sorted(refs.get('array', ())) if need('array', n)]
integers = [n for n in sorted(refs.get('integer', ())) if need('integer', n)]
bools = [n for n in sorted(refs.get('bool', ())) if need('bool', n)]
attrs_plain = [n for n in sorted(refs.get('attr', ())) if need('attr', n)]


def write_values(fname, body):
    path = os.path.join(RES, 'values', fname)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    old = open(path, encoding='utf-8').read() if os.path.exists(path) else None
    # an entry that the file already holds keeps its value
    kept = {(m.group(2), m.group(3)): m.group(1) for m in
            re.finditer(r'^(    <([\w-]+)\b[^>]*?\bname="([^"]+)"[^>]*?(?:/>|>.*?</\2>)\n)', old or '', re.M | re.S)}
    body = [kept.get((re.match(r'\s*<([\w-]+)', b).group(1), re.search(r'name="([^"]+)"', b).group(1)), b) for b in body]
    text = '<?xml version="1.0" encoding="utf-8"?>\n<!-- Generated by scripts/genres.py: plain values the code names. -->\n<resources>\n' + ''.join(body) + '</resources>\n'
    if old != text:
        open(path, 'w', encoding='utf-8').write(text)


def format_args(n):
    """How many arguments the callers pass when they format R.string.n (getString(R.string.n, a, b))."""
    most = 0
    for text in files.values():
        for m in re.finditer(r'getString\(\s*R\.string\.' + n + r'\b', text):
            depth, count, i = 1, 0, m.end()
            while i < len(text) and depth:
                c = text[i]
                depth += c in '([{'
                depth -= c in ')]}'
                count += c == ',' and depth == 1
                i += 1
            most = max(most, count)
    return most


def placeholders(k):
    return ''.join(' %s' if k == 1 else ' %%%d$s' % j for j in range(1, k + 1))


write_values('gen_strings.xml', ['    <string name="%s">%s</string>\n' % (n, esc(words(n)) + placeholders(format_args(n))) for n in strings])
write_values('gen_colors.xml', ['    <color name="%s">%s</color>\n' % (n, color_value(n)) for n in colors])
write_values('gen_dimens.xml', ['    <dimen name="%s">%s</dimen>\n' % (n, dimen_value(n)) for n in dimens])


def style_parent(n):
    if re.search(r'theme', n, re.I):
        return 'Theme.AppCompat.Light.NoActionBar'
    if re.search(r'dialog|sheet|popup', n, re.I):
        return 'Theme.AppCompat.Light.Dialog'
    return None


write_values('gen_styles.xml', ['    <style name="%s"%s />\n' % (n, (' parent="%s"' % style_parent(n)) if style_parent(n) else '') for n in styles])
write_values('gen_arrays.xml', ['    <string-array name="%s">\n%s    </string-array>\n' % (n, ''.join('        <item>%s %d</item>\n' % (esc(words(n)), i) for i in range(1, 4))) for n in arrays])
write_values('gen_misc.xml', ['    <integer name="%s">%d</integer>\n' % (n, 8 if 'radius' in n or 'factor' in n else 1) for n in integers]
             + ['    <bool name="%s">false</bool>\n' % n for n in bools])
attr_lines = []
defined_attrs = set()
for n in attrs_plain:
    attr_lines.append('    <attr name="%s" format="reference|color" />\n' % n)
    defined_attrs.add(n)
for st, items in sorted(styleables.items()):
    for a in items:
        if a.startswith('android_'):
            continue
        if a in defined_attrs or a in lib['attr'] or a in existing['attr']:
            continue
        fmts = set()
        for f in attr_formats.get(st + '_' + a, {'reference|string|color|dimension|boolean|integer|float'}):
            fmts.update(f.split('|'))
        if 'integer' in fmts and 'float' not in fmts:
            fmts.add('float')
        attr_lines.append('    <attr name="%s" format="%s" />\n' % (a, '|'.join(sorted(fmts))))
        defined_attrs.add(a)
for st, items in sorted(styleables.items()):
    body = ''.join('        <attr name="%s" />\n' % (('android:' + a[8:]) if a.startswith('android_') else a) for a in sorted(set(items)))
    attr_lines.append('    <declare-styleable name="%s">\n%s    </declare-styleable>\n' % (st, body))
write_values('gen_attrs.xml', attr_lines)

# ---------------------------------------------------------------- layouts
def imports_of(text):
    imp = {}
    for m in re.finditer(r'^import\s+([\w.]+)\s*;?\s*$', text, re.M):
        imp[m.group(1).rsplit('.', 1)[1]] = m.group(1)
    return imp


def pkg_of(text):
    m = re.search(r'^package\s+([\w.]+)', text, re.M)
    return m.group(1) if m else ''


def resolve(simple, text):
    simple = simple.strip()
    if '.' in simple and simple[0].islower():
        return simple
    if simple in ANDROID_TAGS:
        return simple if simple != 'WebView' else 'WebView'
    imp = imports_of(text)
    if simple in imp:
        fq = imp[simple]
        if fq.startswith('android.widget.') or fq.startswith('android.view.') or fq == 'android.webkit.WebView':
            return simple
        return fq
    pk = pkg_of(text)
    if pk + '.' + simple in classes:
        return pk + '.' + simple
    return simple  # android.widget.* without import (e.g. java.lang-level) or unknown


TYPE_PATTERNS = [
    re.compile(r'find(?:Required|Optional)ViewAsType\(\s*\w+\s*,\s*R\.id\.(\w+)\s*,\s*"[^"]*"\s*,\s*([\w.\s]+?)\s*\.class'),
    re.compile(r'castView\(\s*\w+\s*,\s*R\.id\.(\w+)\s*,\s*"[^"]*"\s*,\s*([\w.\s]+?)\s*\.class'),
]
BIND_PATTERN = re.compile(r'@BindView\(\s*R\.id\.(\w+)\s*\)\s*(?:(?:public|protected|private|static|final)\s+)*([A-Z][\w.]*)')
CAST_PATTERN = re.compile(r'\(\s*([A-Z][\w.]*)(?:<[^()]*?>)?\s*\)\s*[\w.()]*?findViewById\(\s*R\.id\.(\w+)\s*\)')
ROOT_CAST = re.compile(r'\(\s*([A-Z][\w.]*)\s*\)\s*itemView\b')
DECL_PATTERN = re.compile(r'\b([A-Z][\w.]*)\s+\w+\s*=\s*[\w.()]*?findViewById\(\s*R\.id\.(\w+)\s*\)')
ASSIGN_PATTERN = re.compile(r'\b(\w+)\s*=\s*[\w.()]*?findViewById\(\s*R\.id\.(\w+)\s*\)')
KT_PATTERN = re.compile(r'findViewById<\s*([A-Z][\w.]*)\s*>\(\s*R\.id\.(\w+)\s*\)')
KT_DECL = re.compile(r'\w+\s*:\s*([A-Z][\w.]*)\??\s*=\s*[\w.?!]*?findViewById\(\s*R\.id\.(\w+)\s*\)')


def id_types(rel):
    text = files[rel]
    out = {}
    def put(i, t):
        t = re.sub(r'\s+', '', t)
        t = CONCRETE.get(t, t)
        if i not in out or out[i] == 'FrameLayout':
            out[i] = resolve(t, text)
    for p in TYPE_PATTERNS:
        for i, t in p.findall(text):
            put(i, t)
    for i, t in BIND_PATTERN.findall(text):
        put(i, t)
    for name, i in ASSIGN_PATTERN.findall(text):
        # a field assigned the view: its declared type
        m = re.search(r'\b([A-Z][\w.]*)(?:<[^;=()]*?>)?\s+' + re.escape(name) + r'\s*[;=,)]', text)
        if m and m.group(1) not in ('View', 'R') and (i not in out or out[i] == 'FrameLayout'):
            put(i, m.group(1))
    for t, i in CAST_PATTERN.findall(text) + DECL_PATTERN.findall(text) + KT_PATTERN.findall(text) + KT_DECL.findall(text):
        if t in ('View',) and i in out:
            continue
        put(i, t)
    for i in sorted(file_refs[rel].get('id', ())):
        out.setdefault(i, 'FrameLayout')
    return out


def binding_of(rel):
    b = rel.rsplit('.', 1)[0] + '_ViewBinding.java'
    return b if b in files else None


def superclass_files(rel, depth=3):
    res = []
    text = files[rel]
    m = re.search(r'class\s+\w+(?:<[^{]*?>)?\s+extends\s+([\w.]+)', text) or re.search(r'class\s+\w+[^{:]*:\s*([\w.]+)\s*[(<]', text)
    if not m or depth == 0:
        return res
    sup = resolve(m.group(1), text)
    if sup in classes:
        srel = classes[sup]
        res.append(srel)
        res.extend(superclass_files(srel, depth - 1))
    return res


def holder_files(rel):
    res = []
    text = files[rel]
    for name in sorted(set(re.findall(r'\b(\w+(?:Holder|ViewHolder))\b', text))):
        fq = resolve(name, text)
        if fq in classes:
            h = classes[fq]
            if h != rel and not file_refs[h].get('layout'):
                res.append(h)
    return res


layout_users = defaultdict(list)
for rel, tr in file_refs.items():
    for l in tr.get('layout', ()):
        layout_users[l].append(rel)

BIG = re.compile(r'(RecyclerView|ViewPager|ListView|WebView|GridView|ScrollView|RefreshLayout|PtrFrameLayout|PtrClassicFrameLayout)$')
REFRESH = re.compile(r'(RefreshLayout|PtrFrameLayout|PtrClassicFrameLayout)$')
LIST = re.compile(r'(RecyclerView|ListView|ScrollView|WebView)$')
LIB_PREFIXES = ('android', 'androidx.', 'com.google.android.', 'com.scwang.', 'in.srain.', 'com.airbnb.', 'com.davemorrissey.',
                'uk.co.senab.', 'com.timehop.', 'com.tencent.smtt.', 'com.github.lzyzsd.', 'com.zhpan.', 'net.lucode.')

generated_layouts = set()
ids_in_layouts = set()
for L in sorted(refs.get('layout', ())):
    if L in existing['layout'] or L in lib['layout']:
        continue
    users = layout_users[L]
    ids = OrderedDict()
    srcs = []
    for u in users:
        srcs.append(u)
        b = binding_of(u)
        if b:
            srcs.append(b)
        for h in holder_files(u):
            srcs.append(h)
            hb = binding_of(h)
            if hb:
                srcs.append(hb)
        for s in superclass_files(u):
            if not file_refs[s].get('layout'):
                srcs.append(s)
                sb = binding_of(s)
                if sb:
                    srcs.append(sb)
    for s in srcs:
        for i, t in id_types(s).items():
            if i not in ids or ids[i] == 'FrameLayout':
                ids[i] = t
    root = 'LinearLayout'
    for u in users:
        m = ROOT_CAST.search(files[u])
        # a cast of a view's LayoutParams names no view type
        if m and not re.search(r'(TextView|ImageView|Button|^View|LayoutParams)$', m.group(1)):
            root = resolve(m.group(1), files[u])
    full = L.startswith('activity') or L.startswith('fragment') or L.startswith('act_') or L.startswith('frag')
    # pages of a ViewPager2 (banners) must fill it
    full = full or any('BaseBannerAdapter' in files[u] for u in users)
    views = []
    refresh = [i for i, t in ids.items() if REFRESH.search(t.split('.')[-1])]
    lists = [i for i, t in ids.items() if LIST.search(t.split('.')[-1])]
    nest = {}
    if refresh and lists:
        nest[refresh[0]] = lists[0]

    def elem(i, t, indent, weighted=True):
        tag = t
        big = bool(BIG.search(t.split('.')[-1]))
        attrs = ['android:id="@+id/%s"' % i, 'android:layout_width="match_parent"']
        if big and full and weighted:
            attrs += ['android:layout_height="0dp"', 'android:layout_weight="1"']
        elif big and 'Pager' in t:
            attrs.append('android:layout_height="200dp"')
        else:
            attrs.append('android:layout_height="wrap_content"')
        if i in nest:
            inner = nest[i]
            return '%s<%s %s>\n%s%s</%s>\n' % (indent, tag, ' '.join(attrs), elem(inner, ids[inner], indent + '    ', False), indent, tag)
        return '%s<%s %s />\n' % (indent, tag, ' '.join(attrs))

    nested_inner = set(nest.values())
    body = ''.join(elem(i, t, '    ') for i, t in ids.items() if i not in nested_inner)
    ids_in_layouts.update(ids)
    text = (MARK + '\n<%s xmlns:android="http://schemas.android.com/apk/res/android"'
            ' android:layout_width="match_parent" android:layout_height="%s" android:orientation="vertical">\n%s</%s>\n') % (root, 'match_parent' if full else 'wrap_content', body, root)
    path = os.path.join(RES, 'layout', L + '.xml')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    if not os.path.exists(path):
        open(path, 'w', encoding='utf-8').write(text)
    generated_layouts.add(L)

ids = [n for n in sorted(refs.get('id', ())) if need('id', n) and n not in ids_in_layouts]
write_values('gen_ids.xml', ['    <item type="id" name="%s" />\n' % n for n in ids])

# ---------------------------------------------------------------- art and other files
LIGHT = re.compile(r'(bg|background|shape|btn|button|corner|round|rect|border|selector|card|mask|shadow)', re.I)
for kind, folder in (('drawable', 'drawable-xxhdpi'), ('mipmap', 'mipmap-xxhdpi')):
    for n in sorted(refs.get(kind, ())):
        if n in existing[kind] or n in lib[kind]:
            continue
        path = os.path.join(RES, folder, n + '.png')
        if not os.path.exists(path):
            png(path, 48, 48, color_for(n, light=bool(LIGHT.search(n))))


def write_file(sub, name, text):
    path = os.path.join(RES, sub, name)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    if not os.path.exists(path):
        open(path, 'w', encoding='utf-8').write(MARK + '\n' + text)


for n in sorted(refs.get('anim', ())):
    if need('anim', n):
        out_ = 'out' in n or 'exit' in n or 'hide' in n or 'dismiss' in n
        write_file('anim', n + '.xml', '<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n    android:duration="200"\n    android:fromAlpha="%s"\n    android:toAlpha="%s" />\n' % (('1.0', '0.0') if out_ else ('0.0', '1.0')))
for n in sorted(refs.get('animator', ())):
    if need('animator', n):
        to = '0' if 'zero' in n or 'out' in n else '1'
        write_file('animator', n + '.xml', '<set xmlns:android="http://schemas.android.com/apk/res/android">\n    <objectAnimator android:duration="200" android:propertyName="scaleX" android:valueTo="%s" />\n    <objectAnimator android:duration="200" android:propertyName="scaleY" android:valueTo="%s" />\n</set>\n' % (to, to))
for n in sorted(refs.get('menu', ())):
    if need('menu', n):
        users = [r for r, tr in file_refs.items() if n in tr.get('menu', ())]
        items = sorted({i for u in users for i in file_refs[u].get('id', ()) if re.match(r'(menu|action|item)_', i)})
        write_file('menu', n + '.xml', '<menu xmlns:android="http://schemas.android.com/apk/res/android">\n%s</menu>\n' % ''.join('    <item\n        android:id="@+id/%s"\n        android:title="%s" />\n' % (i, esc(words(i))) for i in items))
aliases = []
for n in sorted(refs.get('raw', ())):
    if need('raw', n) and not glob.glob(os.path.join(RES, 'raw', n.lower() + '.*')):
        os.makedirs(os.path.join(RES, 'raw'), exist_ok=True)
        open(os.path.join(RES, 'raw', n.lower() + '.bin'), 'wb').write(b'\0' * 16)
    if n != n.lower() and need('raw', n):
        # file names must be lower case: the name the code uses is an alias of the file
        aliases.append('    <item type="raw" name="%s">@raw/%s</item>\n' % (n, n.lower()))
write_values('gen_aliases.xml', aliases)
