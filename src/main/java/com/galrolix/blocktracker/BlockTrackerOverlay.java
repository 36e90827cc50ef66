/*
 * Draws the tracked items as a HUD panel, one row per item with its icon and its count against the
 * target. register hooks renderOverlay into the HUD callback. Each frame, renderOverlay reads
 * position, scale, theme and alignment from BlockTrackerConfig, measures the panel with
 * getUnscaledSize, clamps it horizontally and scales it before renderContent draws. Modes 0, 1 and
 * 2 pick a color set and draw a panel and tiles, while mode 3 draws only icons and text without
 * padding; alignment 0 lays rows out from the left, other values from the right.
 */
package com.galrolix.blocktracker;

import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public class BlockTrackerOverlay {

    private static final int PADDING = 5;
    private static final int ITEM_SIZE = 16;
    /**
     * Each row takes 20 px, and a 20 px band above the rows holds the title.
     */
    private static final int LINE_HEIGHT = 20;

    // Space between the item icon and its progress text
    private static final int GAP = 6;

    /**
     * Colors are ARGB with alpha in the top byte; the TRANS set uses partial alpha so what lies
     * behind shows through.
     */
    private static final int DARK_BG = 0xFF1E1E24;
    private static final int DARK_BORDER = 0xFF000000;
    private static final int DARK_TEXT = 0xFFFFFFFF;
    private static final int DARK_ITEM_BG = 0xFF353540;
    private static final int DARK_ITEM_STRIP = 0xFF454555;
    private static final int DARK_ITEM_COMPLETED_BG = 0xFF2E3B2E;
    private static final int DARK_ITEM_STRIP_COMPLETED = 0xFF408040;

    private static final int TRANS_BG = 0xBF101015;
    private static final int TRANS_BORDER = 0x30FFFFFF;
    private static final int TRANS_TEXT = 0xFFFFFFFF;
    private static final int TRANS_ITEM_BG = 0x60353540;
    private static final int TRANS_ITEM_STRIP = 0xFF454555;
    private static final int TRANS_ITEM_COMPLETED_BG = 0xD02E3B2E;
    private static final int TRANS_ITEM_STRIP_COMPLETED = 0xFF408040;

    private static final int CLIP_BG = 0xFF3E2B1E;
    private static final int CLIP_BORDER = 0xFF26180E;
    private static final int CLIP_TEXT = 0xFFE8DAB8;
    private static final int CLIP_ITEM_BG = 0xFF604532;
    private static final int CLIP_ITEM_COMPLETED = 0xFF355E28;
    private static final int CLIP_ITEM_STRIP = 0xFF8F6B4E;
    private static final int CLIP_ITEM_STRIP_COMPLETED = 0xFF66BB55;

    public static boolean isVisible = true;

    public static void register() {
        HudRenderCallback.EVENT.register(BlockTrackerOverlay::renderOverlay);
    }

    private static void renderOverlay(class_332 context, class_9779 tickCounter) {
        if (!isVisible) return;
        class_310 client = class_310.method_1551();
        // Nothing is drawn while client.field_1724 is null or method_53536 returns true.
        if (client.field_1724 == null || client.method_53526().method_53536()) return;

        Map<class_1792, Integer> trackedItems = BlockTrackerData.getTrackedItems();
        if (trackedItems.isEmpty()) return;

        int x = BlockTrackerConfig.overlayX;
        int y = BlockTrackerConfig.overlayY;
        // overlayScale is a percentage: 100 gives 1.0 and 150 gives 1.5.
        float scale = BlockTrackerConfig.overlayScale / 100.0f;
        int mode = BlockTrackerConfig.overlayThemeMode;
        int alignment = BlockTrackerConfig.overlayAlignment;

        int[] size = getUnscaledSize(client);
        int width = size[0];
        float renderX = x;

        if (alignment == 1) {
            // Right alignment makes overlayX the right edge: x 300 with width 120 at scale 1.5
            // gives renderX 300 - 180 = 120.
            renderX = x - (width * scale);
        }

        int screenWidth = client.method_22683().method_4486();
        float totalWidth = width * scale;
        // The left clamp runs first, so a panel wider than the screen ends up pinned by the right
        // clamp and may start left of 0.
        if (renderX < 0) renderX = 0;
        if (renderX + totalWidth > screenWidth) renderX = screenWidth - totalWidth;

        // Translation and scale are pushed and popped so they apply only to this panel's drawing.
        context.method_51448().pushMatrix();
        context.method_51448().translate(renderX, y);
        context.method_51448().scale(scale, scale);

        renderContent(context, client, trackedItems, mode, alignment, width);

        context.method_51448().popMatrix();
    }

    /**
     * contentWidth should come from getUnscaledSize. The height is recomputed here with the
     * same formula.
     */
    public static void renderContent(class_332 context, class_310 client, Map<class_1792, Integer> trackedItems, int mode, int alignment, int contentWidth) {
        // Three items give 5 + 20 + 60 + 5 = 90 px.
        int contentHeight = PADDING + 20 + (trackedItems.size() * LINE_HEIGHT) + PADDING;

        if (mode != 3) {
            renderBackground(context, contentWidth, contentHeight, mode);
        }

        class_2561 titleText = class_2561.method_43471("gui.blocktracker.title");
        int titleColor = DARK_TEXT;
        if (mode == 2) titleColor = CLIP_TEXT;
        else if (mode == 1) titleColor = TRANS_TEXT;
        else if (mode == 3) titleColor = 0xFFFFFFFF;

        int titleWidth = client.field_1772.method_27525(titleText);
        int paddingOffset = (mode == 3) ? 0 : PADDING;
        int titleX;

        if (alignment == 0) {
            titleX = paddingOffset;
        } else {
            titleX = contentWidth - paddingOffset - titleWidth;
        }
        context.method_27535(client.field_1772, titleText, titleX, PADDING, titleColor);

        int itemY = PADDING + 20;

        for (Map.Entry<class_1792, Integer> entry : trackedItems.entrySet()) {
            class_1792 item = entry.getKey();
            int target = entry.getValue();
            // getProgressText treats this count as a total that includes getEnderChestCount.
            int current = ItemCounter.getItemCount(item);
            boolean completed = BlockTrackerData.isCompleted(item);
            // Either a manual completion mark or reaching the target switches the tile to the
            // completed colors; the text color still tells the two apart.
            boolean success = current >= target;

            int bgColor = 0, stripColor = 0;

            if (mode != 3) {
                if (mode == 2) {
                    bgColor = (completed || success) ? CLIP_ITEM_COMPLETED : CLIP_ITEM_BG;
                    stripColor = (completed || success) ? CLIP_ITEM_STRIP_COMPLETED : CLIP_ITEM_STRIP;
                } else if (mode == 1) {
                    bgColor = (completed || success) ? TRANS_ITEM_COMPLETED_BG : TRANS_ITEM_BG;
                    stripColor = (completed || success) ? TRANS_ITEM_STRIP_COMPLETED : TRANS_ITEM_STRIP;
                } else {
                    bgColor = (completed || success) ? DARK_ITEM_COMPLETED_BG : DARK_ITEM_BG;
                    stripColor = (completed || success) ? DARK_ITEM_STRIP_COMPLETED : DARK_ITEM_STRIP;
                }
            }

            int tileX = (mode == 3) ? 0 : PADDING;
            int tileWidth = contentWidth - ((mode == 3) ? 0 : PADDING * 2);

            if (mode != 3) {
                renderTileBackground(context, tileX, itemY, tileWidth, bgColor, stripColor, alignment);
            }

            String progress = getProgressText(item, target);
            int textWidth = client.field_1772.method_1727(progress);
            int color = getTextColor(mode, completed, success);

            int itemOffset = (mode == 3) ? 0 : 2;

            if (alignment == 0) {
                // Outside mode 3 the icon starts 2 + 2 + 4 = 8 px into the tile, the same 8 px
                // that getUnscaledSize adds to each row width.
                int startContentX = tileX + ((mode == 3) ? 0 : 2) + itemOffset;
                if (mode != 3) startContentX += 4;
                context.method_51427(new class_1799(item), startContentX, itemY + 1);
                context.method_25303(client.field_1772, progress, startContentX + ITEM_SIZE + GAP, itemY + 6, color);
            } else {
                // Mirror of the left layout: the icon sits 8 px in from the tile's right end, and
                // the text is placed to its left using its measured width.
                int endContentX = tileX + tileWidth - ((mode == 3) ? 0 : 2) - itemOffset;
                if (mode != 3) endContentX -= 4;
                int itemDrawX = endContentX - ITEM_SIZE;
                context.method_51427(new class_1799(item), itemDrawX, itemY + 1);
                context.method_25303(client.field_1772, progress, itemDrawX - GAP - textWidth, itemY + 6, color);
            }

            itemY += LINE_HEIGHT;
        }
    }

    private static void renderBackground(class_332 context, int w, int h, int mode) {
        switch (mode) {
            case 0: context.method_25294(0, 0, w, h, DARK_BG); drawBorder(context, 0, 0, w, h, DARK_BORDER); break;
            case 1: context.method_25294(0, 0, w, h, TRANS_BG); drawBorder(context, 0, 0, w, h, TRANS_BORDER); break;
            case 2: context.method_25294(0, 0, w, h, CLIP_BG); drawBorder(context, 0, 0, w, h, CLIP_BORDER); drawBorder(context, 2, 2, w-4, h-4, 0x40FFFFFF); break;
        }
    }

    private static void renderTileBackground(class_332 context, int x, int y, int contentWidth, int bgColor, int stripColor, int alignment) {
        // Tiles are 18 px high in a 20 px row, leaving a 2 px gap between rows.
        int height = LINE_HEIGHT - 2;
        context.method_25294(x, y, x + contentWidth, y + height, bgColor);
        // The 2 px strip goes on the side the content is aligned to.
        if (alignment == 0) {
            context.method_25294(x, y, x + 2, y + height, stripColor);
        } else {
            context.method_25294(x + contentWidth - 2, y, x + contentWidth, y + height, stripColor);
        }
    }

    private static String getProgressText(class_1792 item, int target) {
        int total = ItemCounter.getItemCount(item);
        int ecCount = ItemCounter.getEnderChestCount(item);

        // For target 64, a total of 40 with 15 in the ender chest gives 25 + §d15§r / 64; with
        // none there it is 40/64, and if all 15 are there it is §d15§r/64. §d and §r switch the
        // ender chest number to another color and back.
        if (ecCount <= 0) return total + "/" + target;

        int invCount = total - ecCount;
        if (invCount <= 0) return "§d" + ecCount + "§r/" + target;

        return invCount + " + §d" + ecCount + "§r / " + target;
    }

    private static int getTextColor(int mode, boolean completed, boolean success) {
        // A manual completion mark wins over reaching the target, so a completed row is gray even
        // when the count is met.
        if (completed) return 0xFF808080;
        if (success) return 0xFF55FF55;
        switch(mode) {
            case 1: return TRANS_TEXT;
            case 2: return CLIP_TEXT;
            default: return DARK_TEXT;
        }
    }

    /**
     * The side edges run from y + 1 to y + height - 1, so the corners are not drawn twice.
     */
    private static void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
        context.method_25294(x, y, x + width, y + 1, color);
        context.method_25294(x, y + height - 1, x + width, y + height, color);
        context.method_25294(x, y + 1, x + 1, y + height - 1, color);
        context.method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public static int[] getUnscaledSize(class_310 client) {
        Map<class_1792, Integer> trackedItems = BlockTrackerData.getTrackedItems();
        // With nothing tracked a fixed 100 by 50 size is returned.
        if (trackedItems.isEmpty()) return new int[]{100, 50};

        // Starting from the title width keeps the panel at least as wide as the title.
        int maxTextWidth = client.field_1772.method_27525(class_2561.method_43471("gui.blocktracker.title"));

        for (Map.Entry<class_1792, Integer> entry : trackedItems.entrySet()) {
            String text = getProgressText(entry.getKey(), entry.getValue());
            // Icon, GAP and 4 pixels of padding around the text, plus the 8 px that the strip and
            // the icon's inset take inside a tile when there is one
            int width = ITEM_SIZE + GAP + client.field_1772.method_1727(text) + 4 + (BlockTrackerConfig.overlayThemeMode == 3 ? 0 : 8);
            // A 30 px text gives 16 + 6 + 30 + 4 + 8 = 64.
            if (width > maxTextWidth) maxTextWidth = width;
        }

        // A widest row of 64 px gives 5 + 64 + 5 = 74 px; mode 3 drops this padding from the
        // width, but the height keeps it.
        int width = PADDING + maxTextWidth + PADDING;
        int height = PADDING + 20 + (trackedItems.size() * LINE_HEIGHT) + PADDING;

        if (BlockTrackerConfig.overlayThemeMode == 3) {
            width = maxTextWidth;
        }

        return new int[]{width, height};
    }
}
