// Stand-in for Minecraft's NbtIo (class_2507): gzip'd binary NBT with the tags the compound stand-in holds
// (int 3, string 8, list 9, compound 10).
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Only int, string, list and compound tags are read or written; reading any other tag throws
 * IOException.
 */
public final class class_2507 {
    private class_2507() {
    }

    /**
     * The tracker is ignored, so no size or depth limit applies, unlike the game.
     */
    public static class_2487 method_30613(Path path, class_2505 tracker) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(path)))) {
            if (in.readByte() != 10) throw new IOException("Root tag must be a compound");
            in.readUTF();
            return (class_2487) read(in, 10);
        }
    }

    public static void method_30614(class_2487 nbt, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(path)))) {
            out.writeByte(10);
            out.writeUTF("");
            write(out, nbt);
        }
    }

    /**
     * Any value other than an Integer, String or list is written as a compound, so another element
     * type fails at the cast in write.
     */
    private static int type(Object value) {
        if (value instanceof Integer) return 3;
        if (value instanceof String) return 8;
        if (value instanceof class_2499) return 9;
        return 10;
    }

    private static void write(DataOutputStream out, Object value) throws IOException {
        if (value instanceof Integer i) out.writeInt(i);
        else if (value instanceof String s) out.writeUTF(s);
        else if (value instanceof class_2499 list) {
            out.writeByte(list.isEmpty() ? 0 : type(list.get(0)));
            out.writeInt(list.size());
            for (Object element : list) write(out, element);
        } else {
            for (Map.Entry<String, Object> entry : ((class_2487) value).entries.entrySet()) {
                out.writeByte(type(entry.getValue()));
                out.writeUTF(entry.getKey());
                write(out, entry.getValue());
            }
            out.writeByte(0);
        }
    }

    private static Object read(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 3: return in.readInt();
            case 8: return in.readUTF();
            case 9: {
                int elementType = in.readByte();
                int size = in.readInt();
                class_2499 list = new class_2499();
                for (int i = 0; i < size; i++) list.add((class_2520) read(in, elementType));
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                for (int tag = in.readByte(); tag != 0; tag = in.readByte()) {
                    String key = in.readUTF();
                    compound.entries.put(key, read(in, tag));
                }
                return compound;
            }
            default: throw new IOException("Unsupported NBT tag " + type);
        }
    }
}
