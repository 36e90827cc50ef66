/*
 * Converts a map of items and amounts to a short text code and back. exportToCode writes
 * comma-separated ids, dropping the "minecraft:" namespace and any amount of 1. importFromCode
 * reads that form, but a long code with no comma or colon that is not a valid id goes to
 * importOldBase64. That path Base64-decodes the code, inflates it as zlib and then as GZIP, and
 * parses the semicolon-separated legacy text. In the current format, entries whose id does not
 * parse or resolve are skipped rather than failing the import.
 */
package com.galrolix.blocktracker;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ListSharer {

    /**
     * Walks the map in its own iteration order, so a LinkedHashMap gives a stable code. For
     * example, a stone entry with 1 and a diamond entry with 5 become "stone,diamond:5".
     */
    public static String exportToCode(Map<class_1792, Integer> items) {
        StringBuilder sb = new StringBuilder();

        int count = 0;
        for (Map.Entry<class_1792, Integer> entry : items.entrySet()) {
            class_2960 id = class_7923.field_41178.method_10221(entry.getKey());
            String idString = id.toString();
            int amount = entry.getValue();

            // "minecraft:" is 10 characters, so substring(10) leaves the bare path. Other
            // namespaces keep their prefix, which lets importFromCode tell them from the default
            // namespace.
            if (idString.startsWith("minecraft:")) {
                idString = idString.substring(10);
            }

            // count only decides whether a separator is needed, so the code never starts with a
            // comma.
            if (count > 0) {
                sb.append(",");
            }

            sb.append(idString);

            // importFromCode assumes 1 when no amount is given, so it is left out here. Any other
            // value, including 0 or a negative one, is written after a colon.
            if (amount != 1) {
                sb.append(":").append(amount);
            }

            count++;
        }

        return sb.toString();
    }

    /**
     * Returns an insertion-ordered map. A repeated id keeps the position of its first occurrence
     * but takes the amount of its last.
     */
    public static Map<class_1792, Integer> importFromCode(String code) throws Exception {
        // Long codes without separators are treated as the old compressed Base64 format, unless
        // they are a valid id, as a single item with amount 1 exports
        if (!code.contains(",") && !code.contains(":") && code.length() > 20 && class_2960.method_12829("minecraft:" + code) == null) {
            return importOldBase64(code);
        }

        Map<class_1792, Integer> result = new LinkedHashMap<>();

        if (code == null || code.trim().isEmpty()) {
            return result;
        }

        // Each piece is trimmed and empty pieces are skipped, so "stone, dirt" and stray ",," both
        // parse.
        String[] parts = code.split(",");

        for (String part : parts) {
            part = part.trim();
            if (part.isEmpty()) continue;

            String idStr = part;
            int amount = 1;

            // Only the last colon can split off an amount. "modid:thing:3" gives id "modid:thing"
            // with amount 3, while "modid:thing" fails to parse "thing" and keeps the whole part
            // as the id with amount 1.
            int colonIndex = part.lastIndexOf(':');

            if (colonIndex != -1) {
                String amountPart = part.substring(colonIndex + 1);

                try {
                    amount = Integer.parseInt(amountPart);

                    idStr = part.substring(0, colonIndex);
                } catch (NumberFormatException e) {
                    // Not an amount: the colon belongs to the namespaced id
                }
            }

            // A bare path gets the default namespace back, undoing the prefix stripping done in
            // exportToCode.
            if (!idStr.contains(":")) {
                idStr = "minecraft:" + idStr;
            }

            class_2960 id = class_2960.method_12829(idStr);
            if (id != null) {
                class_1792 item = class_7923.field_41178.method_63535(id);

                // Null lookups and lookups that yield class_1802.field_8162 are not added to the
                // result.
                if (item != null && item != class_1802.field_8162) {
                    result.put(item, amount);
                }
            }
        }

        return result;
    }

    /**
     * Tries the InflaterInputStream decoding first and retries with GZIP on any exception from the
     * first attempt. If the second attempt also throws, the error is logged and an empty map is
     * returned, so the caller never sees the exception.
     */
    private static Map<class_1792, Integer> importOldBase64(String code) {
        Map<class_1792, Integer> result = new HashMap<>();
        try {
            try {
                String decompressed = decompressLegacy(code, true);
                return importFromCodeLegacyString(decompressed);
            } catch (Exception e) {
                String decompressed = decompressLegacy(code, false);
                return importFromCodeLegacyString(decompressed);
            }
        } catch (Exception e) {
            Blocktracker.LOGGER.error("Konnte alten Code nicht lesen", e);
            return result;
        }
    }

    /**
     * Parses legacy text of ";"-separated entries. Each entry is either "id:amount", split at the
     * last colon, or a bare id with amount 1. Ids that don't parse or that resolve to
     * class_1802.field_8162 are skipped. A non-numeric amount throws NumberFormatException, which
     * propagates to importOldBase64.
     */
    private static Map<class_1792, Integer> importFromCodeLegacyString(String decompressed) {
        Map<class_1792, Integer> result = new LinkedHashMap<>();
        String[] parts = decompressed.split(";");
        for (String part : parts) {
            if (part.isEmpty()) continue;
            int lastColon = part.lastIndexOf(':');
            if (lastColon != -1) {
                String idStr = part.substring(0, lastColon);
                String amountStr = part.substring(lastColon + 1);
                if(!idStr.contains(":")) idStr = "minecraft:" + idStr;
                class_2960 id = class_2960.method_12829(idStr);
                class_1792 item = id == null ? class_1802.field_8162 : class_7923.field_41178.method_63535(id);
                if (item != class_1802.field_8162) result.put(item, Integer.parseInt(amountStr));
            } else {
                String idStr = part.contains(":") ? part : "minecraft:" + part;
                class_2960 id = class_2960.method_12829(idStr);
                class_1792 item = id == null ? class_1802.field_8162 : class_7923.field_41178.method_63535(id);
                if (item != class_1802.field_8162) result.put(item, 1);
            }
        }
        return result;
    }

    /**
     * Invalid Base64 throws IllegalArgumentException before any stream is opened. The whole
     * decompressed stream is read as UTF-8, and try-with-resources closes it.
     */
    private static String decompressLegacy(String str, boolean useDeflater) throws Exception {
        byte[] compressed = Base64.getDecoder().decode(str);
        ByteArrayInputStream bis = new ByteArrayInputStream(compressed);
        try (InputStream is = useDeflater ? new InflaterInputStream(bis) : new GZIPInputStream(bis)) {
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
