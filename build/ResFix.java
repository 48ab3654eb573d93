/*
 * Copies each library resource directory to its own numbered folder under the output root,
 * rewriting XML that would not link against the API-29 framework. main loads the known public
 * attribute names and gathers macro definitions from every library's values folders. It then
 * copies files, skipping -v30-and-up folders and passing XML through the rewriting step, which
 * inlines macros and edits the DOM by file kind. The static known and macros sets must be filled
 * before any file is rewritten. Each unknown android:X found in a declare-styleable is declared
 * once as android_X in folder 0.
 */
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Rewrites library resources that Debian's aapt v1 (Android 10) can't link against the API-29
 * framework-res.apk. Usage: java ResFix.java <public-attrs.txt> <out-root> <lib-res-dir>...
 * Each lib-res-dir is copied, fixed, to out-root/<n>/res. Folders qualified -v30 and up are dropped.
 * android:X attributes that API 29 lacks become local attrs android_X, declared in out-root/0/res.
 */
public class ResFix {
    /**
     * Public framework attribute names without the android: prefix, one per input line; any
     * android:X whose X is absent here is treated as missing from API 29.
     */
    static Set<String> known = new HashSet<>();
    /**
     * Maps a macro name to its trimmed body; a later definition of the same name overwrites the
     * earlier one.
     */
    static Map<String, String> macros = new HashMap<>();
    static Set<String> localAttrs = new TreeSet<>();
    static int rewritten;

    public static void main(String[] args) throws Exception {
        for (String l : Files.readAllLines(Path.of(args[0]))) {
            if (!l.isBlank()) known.add(l.trim());
        }
        Path out = Path.of(args[1]);
        List<Path> libs = new ArrayList<>();
        for (int i = 2; i < args.length; i++) libs.add(Path.of(args[i]));
        // Macros are defined once (material) and used across libraries.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path lib : libs) {
            for (Path f : xmlFiles(lib)) {
                // Only files directly inside a values* folder are scanned for macros, and the
                // regex matches only a macro whose body contains no '<'.
                if (!f.getParent().getFileName().toString().startsWith("values")) continue;
                Matcher m = macro.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        // Numbering starts at 1 because folder 0 holds the generated attribute declarations.
        int n = 1;
        for (Path lib : libs) {
            Path dst = out.resolve(String.valueOf(n++)).resolve("res");
            for (Path f : xmlFilesAndOthers(lib)) {
                String dir = f.getParent().getFileName().toString();
                // Only the immediate folder name is tested, so files in values-v31 are skipped
                // while values and layout-v21 are copied.
                if (dropped(dir)) continue;
                // The library-relative path is kept: for the first library, lib/values/a.xml goes
                // to out/1/res/values/a.xml.
                Path target = dst.resolve(lib.relativize(f).toString());
                Files.createDirectories(target.getParent());
                if (f.toString().endsWith(".xml")) {
                    String before = Files.readString(f);
                    String after = fix(before, dir.startsWith("values"));
                    // A file counts as rewritten when either macro substitution or a DOM edit
                    // changed its text.
                    if (!after.equals(before)) rewritten++;
                    Files.writeString(target, after);
                } else {
                    Files.copy(f, target);
                }
            }
        }
        // A local attr is written without a format of its own, so this broad format list lets each
        // android_X attribute take any of these value kinds.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String a : localAttrs) {
            sb.append("  <attr name=\"android_").append(a)
              .append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n");
        }
        sb.append("</resources>\n");
        Path local = out.resolve("0/res/values/resfix_attrs.xml");
        Files.createDirectories(local.getParent());
        Files.writeString(local, sb.toString());
        System.out.println("ResFix: " + rewritten + " files rewritten, " + localAttrs.size() + " local attrs");
    }

    static boolean dropped(String dir) {
        // Only the first -vN qualifier counts: values-night-v30 gives 30 and is dropped, while
        // drawable-v24 gives 24 and is kept.
        Matcher m = Pattern.compile("-v(\\d+)").matcher(dir);
        return m.find() && Integer.parseInt(m.group(1)) >= 30;
    }

    static List<Path> xmlFiles(Path root) throws IOException {
        List<Path> r = new ArrayList<>();
        for (Path p : xmlFilesAndOthers(root)) if (p.toString().endsWith(".xml")) r.add(p);
        return r;
    }

    static List<Path> xmlFilesAndOthers(Path root) throws IOException {
        List<Path> r = new ArrayList<>();
        try (var s = Files.walk(root)) {
            s.filter(Files::isRegularFile).forEach(r::add);
        }
        return r;
    }

    static String fix(String text, boolean values) throws Exception {
        // Macros are replaced as text before parsing, both in the attribute form "@macro/m" and in
        // the element-text form >@macro/m<; for a macro m with body ?attr/x, <item>@macro/m</item>
        // becomes <item>?attr/x</item>.
        for (Map.Entry<String, String> e : macros.entrySet()) {
            text = text.replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"")
                       .replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
        }
        var f = DocumentBuilderFactory.newInstance();
        // Without namespace awareness the android: prefix stays part of each attribute name, which
        // the string checks in fixValues and fixTree rely on.
        f.setNamespaceAware(false);
        Document doc = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        boolean[] changed = {false};
        Element root = doc.getDocumentElement();
        if (values) {
            fixValues(doc, root, changed);
        } else {
            fixTree(root, changed);
        }
        // An unchanged DOM returns the macro-substituted text as it is, avoiding a reserialization
        // that could reformat the file.
        if (!changed[0]) return text;
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(doc), new StreamResult(w));
        return w.toString();
    }

    static void fixValues(Document doc, Element root, boolean[] changed) {
        // Iterates a snapshot of the children, because removeChild and replaceChild on the live
        // child list would shift positions mid-loop.
        List<Element> children = elements(root);
        for (Element e : children) {
            String tag = e.getTagName();
            if (tag.equals("macro")) {
                root.removeChild(e);
                changed[0] = true;
            } else if (tag.equals("id")) {
                Element item = doc.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", e.getAttribute("name"));
                root.replaceChild(item, e);
                changed[0] = true;
            } else if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                Element item = doc.createElement("item");
                item.setAttribute("type", "dimen");
                item.setAttribute("name", e.getAttribute("name"));
                item.setTextContent(e.getTextContent());
                root.replaceChild(item, e);
                changed[0] = true;
            } else if (tag.equals("declare-styleable")) {
                for (Element a : elements(e)) {
                    String name = a.getAttribute("name");
                    if (!a.getTagName().equals("attr") || !name.startsWith("android:")) continue;
                    String x = name.substring(8);
                    if (known.contains(x)) {
                        // A known framework attribute is referenced by name only, so any format or
                        // child values are dropped by replacing it with a bare attr.
                        if (a.hasAttribute("format") || a.hasChildNodes()) {
                            Element plain = doc.createElement("attr");
                            plain.setAttribute("name", name);
                            e.replaceChild(plain, a);
                            changed[0] = true;
                        }
                    } else {
                        // An unknown android:foo becomes a local android_foo reference, and foo is
                        // recorded so main declares it.
                        Element local = doc.createElement("attr");
                        local.setAttribute("name", "android_" + x);
                        e.replaceChild(local, a);
                        localAttrs.add(x);
                        changed[0] = true;
                    }
                }
            } else if (tag.equals("style")) {
                for (Element item : elements(e)) {
                    String name = item.getAttribute("name");
                    // Style items that set an unknown android: attribute are removed outright, not
                    // renamed.
                    if (name.startsWith("android:") && !known.contains(name.substring(8))) {
                        e.removeChild(item);
                        changed[0] = true;
                    }
                }
            }
        }
    }

    static void fixTree(Element e, boolean[] changed) {
        NamedNodeMap attrs = e.getAttributes();
        List<String> drop = new ArrayList<>();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            String name = a.getName();
            // Unknown android: attributes are collected and removed after the loop, since removing
            // them inside it would shift the NamedNodeMap indexes.
            if (name.startsWith("android:") && !known.contains(name.substring(8))) drop.add(name);
            // Every @id/x value, on any attribute, becomes @+id/x, so the id is declared wherever
            // it is referenced.
            if (a.getValue().startsWith("@id/")) {
                a.setValue("@+id/" + a.getValue().substring(4));
                changed[0] = true;
            }
        }
        for (String d : drop) {
            e.removeAttribute(d);
            changed[0] = true;
        }
        for (Element c : elements(e)) fixTree(c, changed);
    }

    /**
     * Returns only element children, skipping text and comment nodes, as a copy that stays stable
     * while the caller edits the parent.
     */
    static List<Element> elements(Element parent) {
        List<Element> r = new ArrayList<>();
        NodeList nl = parent.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n instanceof Element) r.add((Element) n);
        }
        return r;
    }
}
