/*
 * Full-screen editor for placing the HUD overlay. It dims the game, draws a live preview of the
 * tracked-items overlay at the configured position and scale, and adds buttons that cycle the
 * overlay theme, toggle alignment, step the scale, reset, and close. Position, scale, alignment
 * and theme live in static BlockTrackerConfig fields read by both the screen and the preview, and
 * each button saves right away. Dragging is a press, drag, release sequence that moves the stored
 * position and clamps it. The cached unscaled size from BlockTrackerOverlay.getUnscaledSize drives
 * hit-testing, highlighting and clamping, so updateSize runs in method_25426 and again after each
 * theme change.
 */
package com.galrolix.blocktracker;

import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_11909;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_6382;

public class HudEditorScreen extends class_437 {

    private static final int COLOR_BUTTON_DARK = 0xFF3A3A45;
    private static final int COLOR_BUTTON_HOVER_DARK = 0xFF5A5A6A;
    private static final int CLIP_BUTTON = 0xFF6B4F38;
    private static final int CLIP_BUTTON_HOVER = 0xFF7F6045;
    private static final int CLIP_TEXT = 0xFFE8DAB8;

    /**
     * Set only by a left press on the preview. The offsets keep the grab point under the cursor,
     * so the overlay does not jump its corner to the mouse.
     */
    private boolean isDragging = false;
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;

    /**
     * Filled by updateSize and zero until then, which makes the hit box empty.
     */
    private int baseContentWidth = 0;
    private int baseContentHeight = 0;

    public HudEditorScreen() {
        super(class_2561.method_43471("gui.blocktracker.hud_editor.title"));
    }

    @Override
    protected void method_25426() {
        // field_22787 is passed to getUnscaledSize, so without it nothing can be measured and no
        // buttons are added.
        if (this.field_22787 == null) return;
        updateSize();

        int buttonWidth = 60;
        int buttonHeight = 20;
        int buttonSpacing = 4;

        int bottomY = this.field_22790 - 30;

        // Five 60-pixel buttons with four 4-pixel gaps take 5*60 + 4*4 = 316 pixels; on a
        // 400-pixel-wide screen they start at (400 - 316) / 2 = 42. The Done button is placed on
        // its own, 85 pixels from the right edge.
        int groupWidth = (buttonWidth * 5) + (buttonSpacing * 4);
        int startX = (this.field_22789 - groupWidth) / 2;

        this.method_37063(new ModernButton(startX, bottomY, buttonWidth, buttonHeight, class_2561.method_43470("\u2600"), b -> {
            // The theme cycles through 0..3, and the size is measured again before saving so
            // hit-testing and clamping use the new content size.
            BlockTrackerConfig.overlayThemeMode = (BlockTrackerConfig.overlayThemeMode + 1) % 4;
            updateSize();
            BlockTrackerConfig.save();
        }, false));

        this.method_37063(new ModernButton(startX + (buttonWidth + buttonSpacing), bottomY, buttonWidth, buttonHeight, getAlignText(), b -> {
            // Alignment alternates between 0 (left) and 1 (right), and the pressed button's label
            // is refreshed to match.
            BlockTrackerConfig.overlayAlignment = (BlockTrackerConfig.overlayAlignment + 1) % 2;
            b.method_25355(getAlignText());
            validatePosition();
            BlockTrackerConfig.save();
        }, false));

        this.method_37063(new ModernButton(startX + (buttonWidth + buttonSpacing) * 2, bottomY, buttonWidth, buttonHeight, class_2561.method_43471("gui.blocktracker.hud_editor.button.scale_up"), b -> {
            // The scale moves in steps of 10 within 50..300 percent; validatePosition then pulls Y
            // back if the taller overlay would run past the bottom.
            BlockTrackerConfig.overlayScale = Math.min(300, BlockTrackerConfig.overlayScale + 10);
            validatePosition();
            BlockTrackerConfig.save();
        }, false));

        this.method_37063(new ModernButton(startX + (buttonWidth + buttonSpacing) * 3, bottomY, buttonWidth, buttonHeight, class_2561.method_43471("gui.blocktracker.hud_editor.button.scale_down"), b -> {
            BlockTrackerConfig.overlayScale = Math.max(50, BlockTrackerConfig.overlayScale - 10);
            validatePosition();
            BlockTrackerConfig.save();
        }, false));

        this.method_37063(new ModernButton(startX + (buttonWidth + buttonSpacing) * 4, bottomY, buttonWidth, buttonHeight, class_2561.method_43471("gui.blocktracker.hud_editor.reset"), b -> {
            BlockTrackerConfig.overlayX = 10;
            BlockTrackerConfig.overlayY = 10;
            BlockTrackerConfig.overlayScale = 100;
            BlockTrackerConfig.overlayAlignment = 0;
            BlockTrackerConfig.save();
            // A fresh screen is opened instead of editing these buttons, so every label, including
            // the alignment text, is rebuilt from the reset values.
            this.field_22787.method_1507(new HudEditorScreen());
        }, false));

        this.method_37063(new ModernButton(this.field_22789 - 85, bottomY, 80, buttonHeight, class_2561.method_43471("gui.done"), b -> {
            BlockTrackerConfig.save();
            this.method_25419();
        }, false));
    }

    private class_2561 getAlignText() {
        return BlockTrackerConfig.overlayAlignment == 0 ? class_2561.method_43471("gui.blocktracker.hud_editor.align.left"): class_2561.method_43471("gui.blocktracker.hud_editor.align.right");
    }

    private void updateSize() {
        int[] newSize = BlockTrackerOverlay.getUnscaledSize(this.field_22787);
        this.baseContentWidth = newSize[0];
        this.baseContentHeight = newSize[1];
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // A half-transparent black layer over the whole screen sits under the text and preview.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000);
        context.method_27534(this.field_22793, class_2561.method_43471("gui.blocktracker.hud_editor.instruction"), this.field_22789 / 2, 20, 0xFFFFFFFF);
        String alignString = BlockTrackerConfig.overlayAlignment == 0 ? "Left" : "Right";
        String info = String.format("X: %d | Y: %d | Scale: %d%% | Align: %s",
                BlockTrackerConfig.overlayX, BlockTrackerConfig.overlayY, BlockTrackerConfig.overlayScale, alignString);
        context.method_25300(this.field_22793, info, this.field_22789 / 2, 40, 0xFFAAAAAA);

        renderOverlayPreview(context);

        // The yellow outline and hint appear only while hovering, not during a drag.
        if (isMouseOverOverlay(mouseX, mouseY) && !isDragging) {
            int x = BlockTrackerConfig.overlayX;
            int y = BlockTrackerConfig.overlayY;
            float scale = BlockTrackerConfig.overlayScale / 100.0f;
            int w = (int)(baseContentWidth * scale);
            int h = (int)(baseContentHeight * scale);

            int screenWidth = this.field_22789;
            float renderX = x;
            // With right alignment, overlayX names the right edge, so the box starts w pixels to
            // its left and is then clamped into 0..screenWidth-w. For example, x=50 and w=120 give
            // -70, which is clamped to 0.
            if (BlockTrackerConfig.overlayAlignment == 1) renderX = x - w;
            if (renderX < 0) renderX = 0;
            if (renderX + w > screenWidth) renderX = screenWidth - w;
            int boxX = (int)renderX;

            // The border sits one pixel outside the content, and the hint is drawn 12 pixels above
            // it.
            drawBorder(context, boxX - 1, y - 1, w + 2, h + 2, 0xFFFFFF00);
            context.method_27535(this.field_22793, class_2561.method_43471("gui.blocktracker.hud_editor.drag_text"), boxX, y - 12, 0xFFFFFF00);
        }

        // The superclass draws the buttons last, so they stay above the preview.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void renderOverlayPreview(class_332 context) {
        int x = BlockTrackerConfig.overlayX;
        int y = BlockTrackerConfig.overlayY;
        float scale = BlockTrackerConfig.overlayScale / 100.0f;
        int mode = BlockTrackerConfig.overlayThemeMode;
        int alignment = BlockTrackerConfig.overlayAlignment;
        int width = baseContentWidth;

        float renderX = x;
        // This uses the same clamp as isMouseOverOverlay but keeps the float width, while the hit
        // box truncates to int, so the two can differ by less than a pixel.
        if (alignment == 1) renderX -= (width * scale);
        int screenWidth = this.field_22789;
        float totalWidth = width * scale;
        if (renderX < 0) renderX = 0;
        if (renderX + totalWidth > screenWidth) renderX = screenWidth - totalWidth;

        // Translating and scaling here lets renderContent draw in unscaled coordinates; popMatrix
        // restores the transform before the buttons are drawn.
        context.method_51448().pushMatrix();
        context.method_51448().translate(renderX, y);
        context.method_51448().scale(scale, scale);

        Map<class_1792, Integer> items = BlockTrackerData.getTrackedItems();
        if (items.isEmpty()) {
            // The placeholder is drawn at (5,5) inside the scaled space, so it moves and scales
            // with the preview.
            context.method_27535(this.field_22793, class_2561.method_43471("gui.blocktracker.hud_editor.no_items"), 5, 5, 0xFFFFFFFF);
        } else {
            BlockTrackerOverlay.renderContent(context, this.field_22787, items, mode, alignment, width);
        }
        context.method_51448().popMatrix();
    }

    /**
     * Four one-pixel strips form the outline; the side strips skip the top and bottom rows that
     * the horizontal strips already cover.
     */
    private void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
        context.method_25294(x, y, x + width, y + 1, color);
        context.method_25294(x, y + height - 1, x + width, y + height, color);
        context.method_25294(x, y + 1, x + 1, y + height - 1, color);
        context.method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    private boolean isMouseOverOverlay(double mouseX, double mouseY) {
        int x = BlockTrackerConfig.overlayX;
        int y = BlockTrackerConfig.overlayY;
        float scale = BlockTrackerConfig.overlayScale / 100.0f;
        int w = (int)(baseContentWidth * scale);
        int h = (int)(baseContentHeight * scale);

        float renderX = x;
        if (BlockTrackerConfig.overlayAlignment == 1) renderX -= w;
        if (renderX < 0) renderX = 0;
        if (renderX + w > this.field_22789) renderX = this.field_22789 - w;

        // Both edges are inclusive, so a click exactly on the right or bottom edge still counts.
        return mouseX >= renderX && mouseX <= renderX + w && mouseY >= y && mouseY <= y + h;
    }

    private void validatePosition() {
        int w = (int)(baseContentWidth * (BlockTrackerConfig.overlayScale / 100.0f));
        int h = (int)(baseContentHeight * (BlockTrackerConfig.overlayScale / 100.0f));
        // Y is clamped so the bottom of the scaled content stays on screen. X is only held within
        // 0..screen width, because the alignment decides which edge X names, and the preview and
        // hit test clamp the horizontal extent themselves.
        BlockTrackerConfig.overlayY = class_3532.method_15340(BlockTrackerConfig.overlayY, 0, this.field_22790 - h);
        BlockTrackerConfig.overlayX = class_3532.method_15340(BlockTrackerConfig.overlayX, 0, this.field_22789);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Only button 0 starts a drag. A press at (130,40) with the overlay at (100,30) stores an
        // offset of (30,10).
        if (click.method_74245() == 0 && isMouseOverOverlay(click.comp_4798(), click.comp_4799())) {
            this.isDragging = true;
            this.dragOffsetX = (int)click.comp_4798() - BlockTrackerConfig.overlayX;
            this.dragOffsetY = (int)click.comp_4799() - BlockTrackerConfig.overlayY;
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Any release ends the drag, even if the press was not on the overlay.
        this.isDragging = false;
        return super.method_25406(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (this.isDragging) {
            // With the offset (30,10), dragging to (200,90) sets the overlay to (170,80) before it
            // is clamped.
            BlockTrackerConfig.overlayX = (int)click.comp_4798() - this.dragOffsetX;
            BlockTrackerConfig.overlayY = (int)click.comp_4799() - this.dragOffsetY;
            validatePosition();
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public void method_25419() {
        // Saving here covers every path that reaches method_25419, the Done button included.
        BlockTrackerConfig.save();
        super.method_25419();
    }

    /**
     * An inner class, so it can use the enclosing screen's field_22793 to measure and draw its
     * label.
     */
    private class ModernButton extends class_339 {
        private final boolean isWarning;
        private final Consumer<ModernButton> onPress;

        public ModernButton(int x, int y, int width, int height, class_2561 message, Consumer<ModernButton> onPress, boolean warning) {
            super(x, y, width, height, message);
            this.onPress = onPress;
            this.isWarning = warning;
        }

        @Override
        public boolean method_25402(class_11909 click, boolean doubled) {
            // The click counts only when field_22763 and field_22764 are set, the button is 0 and
            // the point is inside; the sound plays before the callback. Returning false otherwise
            // lets the screen pass the click on.
            if (this.field_22763 && this.field_22764 && click.method_74245() == 0) {
                boolean isOver = this.method_25405(click.comp_4798(), click.comp_4799());
                if (isOver) {
                    this.method_25354(class_310.method_1551().method_1483());
                    if (this.onPress != null) this.onPress.accept(this);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            // This reads themeMode, not overlayThemeMode: mode 2 picks the brown palette and any
            // other value picks the dark one, and isWarning swaps the fill colours for red.
            int mode = BlockTrackerConfig.themeMode;
            int baseColor, hoverColor, textColor;

            if (mode == 2) {
                baseColor = isWarning ? 0xFFAA3333 : CLIP_BUTTON;
                hoverColor = isWarning ? 0xFFCC4444 : CLIP_BUTTON_HOVER;
                textColor = this.method_49606() ? CLIP_TEXT : 0xFF886A4A;
            } else {
                baseColor = isWarning ? 0xFFAA3333 : COLOR_BUTTON_DARK;
                hoverColor = isWarning ? 0xFFCC4444 : COLOR_BUTTON_HOVER_DARK;
                textColor = this.method_49606() ? 0xFFFFFFFF : 0xFFAAAAAA;
            }

            int bgColor = this.method_49606() ? hoverColor : baseColor;
            // A one-pixel shadow offset down and right is filled first, so the background drawn
            // next covers all but its right and bottom edge.
            context.method_25294(this.method_46426() + 1, this.method_46427() + 1, this.method_46426() + this.field_22758 + 1, this.method_46427() + this.field_22759 + 1, 0x40000000);
            context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, bgColor);

            int textWidth = HudEditorScreen.this.field_22793.method_27525(this.method_25369());
            // Text is centred with 8 taken as its height: a 60x20 button with a 20-pixel label
            // gives textX = x+20 and textY = y+6.
            int textX = this.method_46426() + (this.field_22758 - textWidth) / 2;
            int textY = this.method_46427() + (this.field_22759 - 8) / 2;
            context.method_27535(HudEditorScreen.this.field_22793, this.method_25369(), textX, textY, textColor);
        }

        @Override
        protected void method_47399(class_6382 builder) {
            this.method_37021(builder);
        }
    }
}
