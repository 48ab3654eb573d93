/*
 * Checks that every R field of the listed packages read by a compiled class exists in the
 * generated R.txt. main turns R.txt into type.name keys and the package list into class-name
 * prefixes. It then walks the class directory and passes each .class file to scan, which parses
 * only the constant pool. scan counts each matching field reference in the shared reads array and
 * records unknown ones in the sorted missing set. Any entry in that set makes the process exit
 * with status 1.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Fails when a library class reads an R field that the aapt-made R classes lack (a resource the
 * fix-up dropped would otherwise be a NoSuchFieldError at run time).
 * Usage: java RCheck.java <R.txt> <packages, colon-separated> <classes-dir>
 */
public class RCheck {
    public static void main(String[] args) throws Exception {
        Set<String> symbols = new HashSet<>();
        // Each R.txt line holds a Java type, then the resource type and name; a line whose first
        // three words are int, id and tvTitle yields the key id.tvTitle, and shorter lines are
        // skipped.
        for (String l : Files.readAllLines(Path.of(args[0]))) {
            String[] p = l.split(" ");
            if (p.length >= 3) symbols.add(p[1] + "." + p[2]);
        }
        Set<String> packages = new HashSet<>();
        // Package names become internal class-name prefixes, so a.b matches owners such as
        // a/b/R$id.
        for (String p : args[1].split(":")) packages.add(p.replace('.', '/'));
        Set<String> missing = new TreeSet<>();
        int[] reads = {0};
        try (var s = Files.walk(Path.of(args[2]))) {
            // The stream is iterated with a for loop rather than forEach, so the IOException that
            // scan may throw can propagate; try-with-resources closes the directory walk.
            for (Path f : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".class"))::iterator) {
                try (InputStream in = Files.newInputStream(f)) {
                    scan(new DataInputStream(in), packages, symbols, missing, reads, f.getFileName().toString());
                }
            }
        }
        System.out.println("RCheck: " + reads[0] + " R field reads, " + missing.size() + " missing");
        for (String m : missing) System.out.println("RCheck: MISSING " + m);
        if (!missing.isEmpty()) System.exit(1);
    }

    static void scan(DataInputStream in, Set<String> packages, Set<String> symbols, Set<String> missing,
                     int[] reads, String file) throws IOException {
        // Files that do not start with the class-file magic number are ignored; the two shorts
        // after it are the minor and major version.
        if (in.readInt() != 0xCAFEBABE) return;
        in.readUnsignedShort();
        in.readUnsignedShort();
        int n = in.readUnsignedShort();
        String[] utf = new String[n];
        int[] classIdx = new int[n];
        int[][] ref = new int[n][];
        int[][] nat = new int[n][];
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1: utf[i] = in.readUTF(); break;
                case 3: case 4: in.readInt(); break;
                // Long and double constants take two pool slots, hence the extra increment.
                case 5: case 6: in.readLong(); i++; break;
                case 7: classIdx[i] = in.readUnsignedShort(); break;
                case 8: case 16: case 19: case 20: in.readUnsignedShort(); break;
                case 9: ref[i] = new int[]{in.readUnsignedShort(), in.readUnsignedShort()}; break;
                case 10: case 11: case 12:
                    int a = in.readUnsignedShort(), b = in.readUnsignedShort();
                    if (tag == 12) nat[i] = new int[]{a, b};
                    break;
                case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
                case 17: case 18: in.readInt(); break;
                default: throw new IOException("bad constant tag " + tag + " in " + file);
            }
        }
        // References are resolved in a second pass because a Fieldref may point at class and
        // name-and-type entries that appear later in the pool.
        for (int i = 1; i < n; i++) {
            if (ref[i] == null) continue;
            String owner = utf[classIdx[ref[i][0]]];
            int cut = owner.lastIndexOf("/R$");
            if (cut < 0 || !packages.contains(owner.substring(0, cut))) continue;
            String type = owner.substring(cut + 3);
            String field = utf[nat[ref[i][1]][0]];
            reads[0]++;
            String key = type + "." + field;
            if (type.equals("styleable")) {
                // A styleable field is either the array or Name_attr index; R.txt lists both.
            }
            if (!symbols.contains(key)) missing.add(owner.replace('/', '.') + "." + field + " (read by " + file + ")");
        }
    }
}
