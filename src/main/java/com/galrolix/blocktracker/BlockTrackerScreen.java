/*
 * Draws a centred item-tracker window with two parts: on the left, a searchable, paged grid of
 * every entry in class_7923.field_41178; on the right, a scrollable list of tracked items with
 * progress bars and per-row buttons. The init override works out all geometry into fields, then
 * calls rebuildGridWidgets and createControlButtons; render reuses those same fields to paint the
 * panels, rows, scrollbar and tooltip. Most actions change BlockTrackerData or BlockTrackerConfig,
 * save, and then re-set the screen so that init rebuilds the widgets from fresh data.
 * BlockTrackerConfig.themeMode picks the palette in every drawing path.
 */
package com.galrolix.blocktracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_370;
import net.minecraft.class_437;
import net.minecraft.class_6382;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

public class BlockTrackerScreen extends class_437 {
    /**
     * Keys passed to getColor; any other value falls through to the default branch of the active
     * theme.
     */
    private static final int TYPE_BG_MAIN = 0;
    private static final int TYPE_PANEL = 1;
    private static final int TYPE_BORDER = 2;
    private static final int TYPE_SCROLL_TRACK = 3;
    private static final int TYPE_TEXT_FIELD_BG = 4;

    /**
     * Segment colours of the row progress bar: BAR_INV for the inventory share, BAR_EC for the
     * ender-chest share drawn right after it.
     */
    private static final int BAR_INV = 0xFF55FF55;
    private static final int BAR_EC = 0xFFD040D0;

    private static final int COLOR_ACCENT = 0xFF4A90E2;
    private static final int COLOR_BUTTON_DARK = 0xFF3A3A45;
    private static final int COLOR_BUTTON_HOVER_DARK = 0xFF5A5A6A;
    private static final int COLOR_TEXT_DARK = 0xFFE0E0E0;
    private static final int COLOR_SCROLL_THUMB_DARK = 0xFF505058;
    private static final int COLOR_SCROLL_THUMB_HOVER_DARK = 0xFF707080;

    /**
     * CLIP_ colours are read only in branches where themeMode is 2.
     */
    private static final int CLIP_BG_MAIN = 0xFF3E2B1E;
    private static final int CLIP_PANEL = 0xFF4A3525;
    private static final int CLIP_BORDER = 0xFF26180E;
    private static final int CLIP_TEXT = 0xFFE8DAB8;
    private static final int CLIP_TEXT_FIELD_BG = 0xFF332217;
    private static final int CLIP_BUTTON = 0xFF6B4F38;
    private static final int CLIP_BUTTON_HOVER = 0xFF7F6045;
    private static final int CLIP_SCROLL_TRACK = 0xFF4A3525;
    private static final int CLIP_SCROLL_THUMB = 0xFF6B4F38;
    private static final int CLIP_SCROLL_THUMB_HOVER = 0xFF7F6045;

    private static final int CLIP_ITEM_BG = 0xFF604532;
    private static final int CLIP_ITEM_STRIP = 0xFF8F6B4E;

    /**
     * Used for a row once its item is marked completed or its current count has reached the
     * target.
     */
    private static final int CLIP_ITEM_COMPLETED = 0xFF355E28;
    private static final int CLIP_TEXT_COMPLETED = 0xFF9CE690;
    private static final int CLIP_ITEM_STRIP_COMPLETED = 0xFF66BB55;

    /**
     * Drag state: the start Y and start offset are kept, so each frame recomputes the offset from
     * the total mouse movement instead of adding per-frame steps.
     */
    private boolean isDraggingScrollbar = false;
    private int scrollbarDragStartY = 0;
    private int scrollOffsetAtDragStart = 0;

    private class_342 itemIdField;
    private class_342 amountField;

    /**
     * Static, so it is filled once and shared by every instance, including the fresh screens the
     * theme button opens.
     */
    private static final List<class_1799> allItems = new ArrayList<>();
    /**
     * Subset of allItems that matches the search text; grid pages are slices of this list.
     */
    private List<class_1799> filteredItems = new ArrayList<>();
    /**
     * Kept apart from the other widgets so rebuildGridWidgets can remove exactly what it added on
     * the previous page.
     */
    private List<class_339> gridPaginationWidgets = new ArrayList<>();
    private List<ItemGridSlotWidget> gridItemWidgets = new ArrayList<>();

    /**
     * Set by a grid slot click just before the slot's own click handling runs; the next
     * search-text change is then swallowed once and the flag cleared.
     */
    private boolean isUpdatingFromClick = false;

    /**
     * Zero-based page; itemsPerGridPage stays 0 until init has measured the grid.
     */
    private int gridPage = 0;
    private int itemsPerGridPage = 0;
    private static final int GRID_ITEM_SIZE = 18;

    /**
     * Geometry filled in by init and read by render, scroll and button code; they all have to
     * agree.
     */
    private int windowX, windowY, windowWidth, windowHeight;
    private int gridLeftX, gridRightX, gridTopY, gridBottomY;
    private int listLeftX, listRightX, listTopY, listBottomY;
    /**
     * Index of the first tracked entry shown; init and render clamp it to size minus visible rows.
     */
    private int trackedListScrollOffset = 0;
    private static final int TRACKED_ITEM_HEIGHT = 30;
    private static final int SCROLLBAR_WIDTH = 6;
    /**
     * 14 px kept free at the right of the list for the 6 px scrollbar and its margin.
     */
    private static final int SCROLLBAR_AREA_WIDTH = SCROLLBAR_WIDTH + 8;

    /**
     * Preferred window size; init shrinks it to the screen size minus a 20 px margin.
     */
    private static final int GUI_TARGET_WIDTH = 450;
    private static final int GUI_TARGET_HEIGHT = 300;

    public BlockTrackerScreen() {
        super(class_2561.method_43471("gui.blocktracker.title"));
    }

    /**
     * Chooses the theme first and then the type: mode 1 and mode 2 have their own tables, and
     * every other mode, including out-of-range values, uses the mode 0 table. An unknown type
     * returns each table's default entry.
     */
    private int getColor(int type) {
        int mode = BlockTrackerConfig.themeMode;
        switch (mode) {
            case 1:
                switch (type) {
                    case TYPE_BG_MAIN:      return 0xBF101015;
                    case TYPE_PANEL:        return 0x00000000;
                    case TYPE_BORDER:       return 0x30FFFFFF;
                    case TYPE_SCROLL_TRACK: return 0x20000000;
                    case TYPE_TEXT_FIELD_BG:return 0x50000000;
                    default:                return 0xFFFFFFFF;
                }
            case 2:
                switch (type) {
                    case TYPE_BG_MAIN:        return CLIP_BG_MAIN;
                    case TYPE_PANEL:          return CLIP_PANEL;
                    case TYPE_BORDER:         return CLIP_BORDER;
                    case TYPE_SCROLL_TRACK:   return CLIP_SCROLL_TRACK;
                    case TYPE_TEXT_FIELD_BG:  return CLIP_TEXT_FIELD_BG;
                    default:                  return CLIP_TEXT;
                }
            case 0:
            default:
                switch (type) {
                    case TYPE_BG_MAIN:      return 0xFF1E1E24;
                    case TYPE_PANEL:        return 0xFF2B2B36;
                    case TYPE_BORDER:       return 0xFF000000;
                    case TYPE_SCROLL_TRACK: return 0xFF18181C;
                    case TYPE_TEXT_FIELD_BG:return 0xFF18181C;
                    default:                return 0xFFFFFFFF;
                }
        }
    }

    /**
     * Only mode 2 has its own text colour; modes 0 and 1 share COLOR_TEXT_DARK.
     */
    private int getTextColor() {
        return BlockTrackerConfig.themeMode == 2 ? CLIP_TEXT : COLOR_TEXT_DARK;
    }

    /**
     * Runs only while the static list is empty and field_22787 is set, so later screens reuse the
     * first fill. It makes one stack per entry and skips class_1802.field_8162.
     */
    private void populateAllItems() {
        if (allItems.isEmpty() && this.field_22787 != null) {
            for (class_1792 item : class_7923.field_41178) {
                if (item != class_1802.field_8162) {
                    allItems.add(new class_1799(item));
                }
            }
        }
    }

    /**
     * Matching is case-insensitive and by substring against both the display name and the full id
     * string. Text that is blank after trimming lists everything. Example: "  OAK " becomes "oak"
     * and keeps every stack whose name or id contains "oak".
     */
    private void filterItems(String searchText) {
        filteredItems.clear();
        String lowerSearch = searchText.toLowerCase().trim();

        if (lowerSearch.isEmpty()) {
            filteredItems.addAll(allItems);
            return;
        }

        for (class_1799 stack : allItems) {
            String name = stack.method_7964().getString().toLowerCase();
            String id = class_7923.field_41178.method_10221(stack.method_7909()).toString().toLowerCase();

            if (name.contains(lowerSearch) || id.contains(lowerSearch)) {
                filteredItems.add(stack);
            }
        }
    }

    /**
     * Lays out the window and builds every widget. Example on a 400x250 screen: the window is
     * 380x230 at (10,10); the grid is (int)(380*0.54)=205 wide, from x 23 to 228; the list runs
     * from x 238 to 383, and from y 65 to 205.
     */
    @Override
    protected void method_25426() {
        if (this.field_22787 == null) return;

        populateAllItems();

        int maxWidth = this.field_22789 - 20;
        int maxHeight = this.field_22790 - 20;
        windowWidth = Math.min(GUI_TARGET_WIDTH, maxWidth);
        windowHeight = Math.min(GUI_TARGET_HEIGHT, maxHeight);

        windowX = (this.field_22789 - windowWidth) / 2;
        windowY = (this.field_22790 - windowHeight) / 2;

        int gridSectionWidth = (int)(windowWidth * 0.54);
        gridLeftX = windowX + 13;
        gridRightX = gridLeftX + gridSectionWidth;
        gridTopY = windowY + 55;
        gridBottomY = windowY + windowHeight - 15;

        listLeftX = gridRightX + 10;
        listRightX = windowX + windowWidth - 7;
        listTopY = windowY + 55;
        listBottomY = windowY + windowHeight - 35;

        // Reads the text from the old fields before they are replaced, so re-setting the screen
        // keeps what the user typed.
        String currentSearch = (itemIdField != null) ? itemIdField.method_1882() : "";
        String currentAmount = (amountField != null) ? amountField.method_1882() : "";

        filterItems(currentSearch);

        int topBarY = windowY + 5;
        int btnWidth = 20;
        int btnHeight = 14;
        int btnSpacing = 4;

        int titleX = gridLeftX - 2;
        int titleWidth = this.field_22793.method_27525(this.field_22785);
        int folderStartX = titleX + titleWidth + 20;

        // At most five folder buttons, one per configured folder, placed in a row 20 px after the
        // title. The index is copied into a local so the lambda can capture it.
        for (int i = 0; i < 5; i++) {
            if (i < BlockTrackerConfig.folders.size()) {
                int folderIndex = i;
                FolderData folder = BlockTrackerConfig.folders.get(i);
                int btnX = folderStartX + (i * (btnWidth + btnSpacing));
                this.method_37063(new FolderButton(btnX, topBarY, btnWidth, btnHeight,
                        button -> openFolder(folderIndex), folder, i));
            }
        }

        int rightEdge = windowX + windowWidth;
        int rightMargin = 11;
        int themeBtnX = rightEdge - rightMargin - btnWidth;
        // Cycles themeMode 0→1→2→0 and saves. It opens a new instance, so the page and the scroll
        // offset start over with the new colours.
        this.method_37063(new ModernButton(themeBtnX, topBarY, btnWidth, btnHeight,
                class_2561.method_43470("☀"), button -> {
            BlockTrackerConfig.themeMode = (BlockTrackerConfig.themeMode + 1) % 3;
            BlockTrackerConfig.save();
            this.field_22787.method_1507(new BlockTrackerScreen());
        }, false));

        int hudEditorBtnX = themeBtnX - 5 - btnWidth;
        this.method_37063(new ModernButton(hudEditorBtnX, topBarY, btnWidth, btnHeight,
                class_2561.method_43470("⌖"), button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new HudEditorScreen());
            }
        }, false));

        // The 10 px text fields sit 5 px down inside the 20 px input row, which matches the boxes
        // that render draws at windowY + 25.
        int inputY = windowY + 25;
        int textHeight = 10;
        int yOffset = (20 - textHeight) / 2;

        int panelStartX = gridLeftX - 1;
        int totalPanelWidth = (gridRightX - gridLeftX) + 4;
        int inputGap = 5;

        // Splits the panel 75/25 after a 5 px gap. Example: grid width 205 gives a panel of 209, a
        // search box of (int)(204*0.75)=153 and an amount box of 51; each field is then inset 4 px
        // on both sides.
        int searchBoxWidth = (int)((totalPanelWidth - inputGap) * 0.75);
        int amountBoxWidth = totalPanelWidth - searchBoxWidth - inputGap;

        this.itemIdField = new class_342(this.field_22793, panelStartX + 4, inputY + yOffset,
                searchBoxWidth - 8, textHeight, class_2561.method_43471("gui.blocktracker.screen.search.narration"));
        styleTextField(this.itemIdField);
        this.itemIdField.method_1880(64);
        this.itemIdField.method_47404(class_2561.method_43471("gui.blocktracker.screen.search.placeholder"));
        this.itemIdField.method_1852(currentSearch);
        this.itemIdField.method_1863(this::onSearchTextChanged);
        this.method_37063(this.itemIdField);
        this.method_48265(this.itemIdField);

        int amountBoxX = panelStartX + searchBoxWidth + inputGap;
        this.amountField = new class_342(this.field_22793, amountBoxX + 4, inputY + yOffset,
                amountBoxWidth - 8, textHeight, class_2561.method_43471("gui.blocktracker.screen.amount.narration"));
        styleTextField(this.amountField);
        // The placeholder matches the 64 that addItem uses when the amount field is empty.
        this.amountField.method_47404(class_2561.method_43470("64"));
        this.amountField.method_1852(currentAmount);
        this.method_37063(this.amountField);

        int listTotalWidth = listRightX - listLeftX;
        int buttonGap = 5;
        // The Add and Clear All buttons split the list width, each capped at 60 px.
        int buttonWidth = (listTotalWidth - buttonGap) / 2;
        buttonWidth = Math.min(60, buttonWidth);

        this.method_37063(new ModernButton(listLeftX, inputY, buttonWidth, 20,
                class_2561.method_43471("gui.blocktracker.screen.button.add"), button -> addItem(), false));

        this.method_37063(new ModernButton(listLeftX + buttonWidth + buttonGap, inputY, buttonWidth, 20,
                class_2561.method_43471("gui.blocktracker.screen.button.clear_all"), button -> {
            // Clears all tracked data, saves, and re-sets the screen so the row buttons disappear.
            BlockTrackerData.clearAll();
            BlockTrackerConfig.save();
            this.field_22787.method_1507(this);
        }, true));

        // The footer sits 5 px under the list; the two share buttons each take about half of the
        // list width left of the scrollbar area.
        int footerY = listBottomY + 5;
        int listPanelWidth = listTotalWidth - SCROLLBAR_AREA_WIDTH;
        int shareButtonWidth = (listPanelWidth / 2) - 2;

        this.method_37063(new ModernButton(listLeftX, footerY, shareButtonWidth, 18,
                class_2561.method_43471("gui.blocktracker.screen.button.export"), button -> {
            // An empty code means nothing to export and shows an error toast. Otherwise the code
            // goes to field_1774.method_1455, the same object the import button reads from.
            String code = ListSharer.exportToCode(BlockTrackerData.getTrackedItems());
            if (!code.isEmpty()) {
                this.field_22787.field_1774.method_1455(code);
                showToast(class_2561.method_43471("gui.blocktracker.toast.export.success.title"),
                        class_2561.method_43471("gui.blocktracker.toast.export.success.desc"));
            } else {
                showToast(class_2561.method_43471("gui.blocktracker.toast.error.title"),
                        class_2561.method_43471("gui.blocktracker.toast.export.empty"));
            }
        }, false));

        this.method_37063(new ModernButton(listLeftX + listPanelWidth - shareButtonWidth, footerY,
                shareButtonWidth, 18, class_2561.method_43471("gui.blocktracker.screen.button.import"), button -> {
            // A parse exception gives the error toast and an empty result gives the failed toast;
            // both leave the tracked items as they were. A non-empty map replaces them, is saved,
            // and is reported with its count.
            String code = this.field_22787.field_1774.method_1460();
            try {
                Map<class_1792, Integer> newItems = ListSharer.importFromCode(code);
                if (!newItems.isEmpty()) {
                    BlockTrackerData.setTrackedItems(newItems);
                    BlockTrackerConfig.save();
                    this.field_22787.method_1507(this);
                    showToast(
                            class_2561.method_43471("gui.blocktracker.toast.import.success.title"),
                            class_2561.method_43469("gui.blocktracker.toast.import.success.desc", newItems.size())
                    );
                } else {
                    showToast(
                            class_2561.method_43471("gui.blocktracker.toast.import.failed.title"),
                            class_2561.method_43471("gui.blocktracker.toast.import.empty")
                    );
                }
            } catch (Exception e) {
                showToast(
                        class_2561.method_43471("gui.blocktracker.toast.error.title"),
                        class_2561.method_43471("gui.blocktracker.toast.import.error")
                );
            }
        }, false));

        // Grid capacity. Example: width 205 leaves 201 px, so 11 per row. Height from y 65 to 225
        // leaves (225-20)-(65+6)=134 px, so 7 rows, which gives 77 items per page. The bottom 20
        // px are kept free for the page buttons.
        int paddingX = 2;
        int paddingY = 6;

        int availableWidth = (gridRightX - gridLeftX) - (paddingX * 2);
        int itemsPerRow = Math.max(1, availableWidth / GRID_ITEM_SIZE);

        int availableHeight = (gridBottomY - 20) - (gridTopY + paddingY);
        int rows = Math.max(1, availableHeight / GRID_ITEM_SIZE);

        this.itemsPerGridPage = itemsPerRow * rows;

        // The tracked map can shrink between inits (delete, clear, import), so the offset is
        // clamped before the row buttons are built. Example: a 140 px list shows 4 rows; with 5
        // items the offset is at most 1.
        Map<class_1792, Integer> currentTracked = BlockTrackerData.getTrackedItems();
        int visibleTrackedItems = (listBottomY - listTopY) / TRACKED_ITEM_HEIGHT;
        int maxTrackedScroll = Math.max(0, currentTracked.size() - visibleTrackedItems);
        if (trackedListScrollOffset > maxTrackedScroll) {
            trackedListScrollOffset = maxTrackedScroll;
        }

        // Both calls need itemsPerGridPage and the clamped offset computed above.
        rebuildGridWidgets();
        createControlButtons();
    }

    /**
     * Does nothing when the search field is empty. It adds or updates a tracked item from the two
     * fields, then clears them and re-sets the screen.
     */
    private void addItem() {
        String itemId = itemIdField.method_1882();
        String amountText = amountField.method_1882();

        if (itemId.isEmpty()) {
            return;
        }

        try {
            class_1792 item = null;

            // When parsing yields null, the text is treated as a display name and must match a
            // stack's name exactly, ignoring case.
            class_2960 id = class_2960.method_12829(itemId);
            if (id == null) {
                // Not a valid identifier: fall back to matching the display name
                String lowerId = itemId.toLowerCase();
                for (class_1799 stack : allItems) {
                    if (stack.method_7964().getString().toLowerCase().equals(lowerId)) {
                        item = stack.method_7909();
                        break;
                    }
                }
            } else {
                item = class_7923.field_41178.method_63535(id);
            }

            // Covers both lookup paths: an unknown name, a null lookup or class_1802.field_8162
            // all return without changing the fields.
            if (item == null || item == class_1802.field_8162) {
                return;
            }

            // Empty amount means 64. Any other integer, including 0 or a negative value, is passed
            // on as typed. Non-numeric text throws and is caught below, so nothing is added and
            // both fields keep their text.
            int amount = 64;

            if (!amountText.isEmpty()) {
                amount = Integer.parseInt(amountText);
            }

            BlockTrackerData.addTrackedItem(item, amount);
            BlockTrackerConfig.save();

            // Cleared before re-setting the screen, because init reads the field text back.
            itemIdField.method_1852("");
            amountField.method_1852("");

            this.field_22787.method_1507(this);
        } catch (NumberFormatException e) {
        }
    }

    private void openFolder(int folderIndex) {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(new ProfileSelectionScreen(folderIndex));
        }
    }

    /**
     * The grid and list rectangles are 10 px apart, so at most one of them handles a wheel step.
     * Positive vertical amounts go back and negative ones go forward. At either end the event
     * falls through to super. Example: 78 filtered items at 77 per page give maxPage (78-1)/77 =
     * 1.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (mouseX >= gridLeftX && mouseX <= gridRightX && mouseY >= gridTopY && mouseY <= gridBottomY) {
            int maxPage = Math.max(0, (filteredItems.size() - 1) / itemsPerGridPage);
            if (verticalAmount > 0) {
                if (gridPage > 0) { gridPage--; rebuildGridWidgets(); return true; }
            } else if (verticalAmount < 0) {
                if (gridPage < maxPage) { gridPage++; rebuildGridWidgets(); return true; }
            }
        }

        if (mouseX >= listLeftX && mouseX <= listRightX && mouseY >= listTopY && mouseY <= listBottomY) {
            Map<class_1792, Integer> items = BlockTrackerData.getTrackedItems();
            int maxVisibleTracked = (listBottomY - listTopY) / TRACKED_ITEM_HEIGHT;
            int totalItems = items.size();

            if (verticalAmount > 0) {
                if (trackedListScrollOffset > 0) {
                    trackedListScrollOffset--;
                    // Re-setting the screen rebuilds the row delete and reset buttons for the new
                    // offset.
                    this.field_22787.method_1507(this);
                    return true;
                }
            } else if (verticalAmount < 0) {
                // Allows scrolling only while rows remain below the visible window; for example, 6
                // items with 4 visible stops at offset 2.
                if (trackedListScrollOffset + maxVisibleTracked < totalItems) {
                    trackedListScrollOffset++;
                    this.field_22787.method_1507(this);
                    return true;
                }
            }
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * Passes false to method_1858 and applies the theme text colour; render paints the field's box
     * itself through drawTextFieldBg.
     */
    private void styleTextField(class_342 field) {
        field.method_1858(false);
        field.method_1868(getTextColor());
    }

    private void onSearchTextChanged(String newText) {
        if (isUpdatingFromClick) {
            isUpdatingFromClick = false;
            return;
        }

        // Goes back to page 0 because the old page may not exist in the new result.
        filterItems(newText);
        gridPage = 0;
        rebuildGridWidgets();
    }

    /**
     * Removes the widgets of the previous page, then adds new ones. It returns early until init
     * has set itemsPerGridPage. "<" appears only after page 0 and ">" only before the last page.
     * Their lambdas capture this build's maxPage, which is fine because each change triggers
     * another rebuild.
     */
    private void rebuildGridWidgets() {
        for (class_339 widget : gridPaginationWidgets) {
            this.method_37066(widget);
        }
        gridPaginationWidgets.clear();

        for (ItemGridSlotWidget widget : gridItemWidgets) {
            this.method_37066(widget);
        }
        gridItemWidgets.clear();

        if (this.itemsPerGridPage <= 0) return;

        int maxPage = Math.max(0, (filteredItems.size() - 1) / itemsPerGridPage);
        int pageBtnY = gridBottomY - 18;

        if (gridPage > 0) {
            ModernButton prev = new ModernButton(gridLeftX, pageBtnY, 20, 16, class_2561.method_43470("<"),
                    (btn) -> { gridPage = Math.max(0, gridPage - 1); rebuildGridWidgets(); }, false);
            gridPaginationWidgets.add(this.method_37063(prev));
        }

        if (gridPage < maxPage) {
            ModernButton next = new ModernButton(gridLeftX + 25, pageBtnY, 20, 16, class_2561.method_43470(" >"),
                    (btn) -> { gridPage = Math.min(maxPage, gridPage + 1); rebuildGridWidgets(); }, false);
            gridPaginationWidgets.add(this.method_37063(next));
        }

        int paddingX = 2;
        int paddingY = 6;

        int availableWidth = (gridRightX - gridLeftX) - (paddingX * 2);
        int itemsPerRow = Math.max(1, availableWidth / GRID_ITEM_SIZE);

        // Centres whole cells in the leftover space. Example: 201 px available and 11 cells of 18
        // px use 198 px, so the offset is (201-198)/2 = 1.
        int actualGridWidth = itemsPerRow * GRID_ITEM_SIZE;
        int centeringOffset = (availableWidth - actualGridWidth) / 2;

        int startX = gridLeftX + paddingX + centeringOffset;
        int startY = gridTopY + paddingY;

        int x = startX, y = startY;
        int startIndex = gridPage * itemsPerGridPage;

        // A page that starts past the end of the list leaves only the page buttons.
        if (startIndex >= filteredItems.size()) return;

        for (int i = startIndex; i < filteredItems.size() && i < startIndex + itemsPerGridPage; i++) {
            class_1799 stack = filteredItems.get(i);
            class_2960 identifier = class_7923.field_41178.method_10221(stack.method_7909());
            // Takes the text after the first colon of the id string and hands it to the slot
            // widget together with itemIdField.
            String itemId = identifier.toString().split(":")[1];

            // The anonymous subclass raises isUpdatingFromClick before the slot's own click code,
            // so the text change that follows does not refilter the grid or reset the page.
            ItemGridSlotWidget slotWidget = new ItemGridSlotWidget(x, y, GRID_ITEM_SIZE, GRID_ITEM_SIZE, stack, itemId, itemIdField) {
                @Override
                public void method_25348(class_11909 click, boolean doubled) {
                    isUpdatingFromClick = true;
                    super.method_25348(click, doubled);
                }
            };
            gridItemWidgets.add(this.method_37063(slotWidget));

            x += GRID_ITEM_SIZE;
            // Wraps to the next row after itemsPerRow cells; the loop bound stops at one page.
            if (x >= startX + actualGridWidth) {
                x = startX;
                y += GRID_ITEM_SIZE;
            }
        }
    }

    /**
     * Walks the tracked map in the same order as renderTrackedItems, with the same skip and stop
     * rules, so each button lines up with its painted row. Every visible row gets a delete button;
     * only rows with the completed flag get a reset button.
     */
    private void createControlButtons() {
        Map<class_1792, Integer> items = BlockTrackerData.getTrackedItems();
        int y = listTopY;
        int index = 0;

        for (class_1792 item : items.keySet()) {
            if (index < trackedListScrollOffset) { index++; continue; }
            if (y + TRACKED_ITEM_HEIGHT > listBottomY) { break; }

            int btnSize = 20;
            // Centres the 20 px buttons in 30 px rows (5 px margin). Delete sits 4 px from the
            // scrollbar area, and reset sits 3 px to its left.
            int buttonY = y + (TRACKED_ITEM_HEIGHT - btnSize) / 2;
            boolean isCompleted = BlockTrackerData.isCompleted(item);

            int visualListRight = listRightX - SCROLLBAR_AREA_WIDTH;
            int deleteButtonX = visualListRight - btnSize - 4;
            int resetButtonX = visualListRight - (btnSize * 2) - 7;

            ModernButton delBtn = new ModernButton(deleteButtonX, buttonY, btnSize, btnSize, class_2561.method_43470("×"), b -> {
                BlockTrackerData.removeTrackedItem(item);
                BlockTrackerConfig.save();
                this.field_22787.method_1507(this);
            }, true);
            this.method_37063(delBtn);

            if (isCompleted) {
                ModernButton resetBtn = new ModernButton(resetButtonX, buttonY, btnSize, btnSize, class_2561.method_43470("↻"), b -> {
                    BlockTrackerData.unmarkCompleted(item);
                    BlockTrackerConfig.save();
                    this.field_22787.method_1507(this);
                }, false);
                this.method_37063(resetBtn);
            }

            y += TRACKED_ITEM_HEIGHT;
            index++;
        }
    }

    /**
     * Paints the layers in order: dim backdrop, shadow, window, panel, input boxes, page label,
     * tracked rows, scrollbar, then the widgets through super, and the tooltip last so it covers
     * them.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Clamped again each frame because the tracked data may change while the screen is open.
        Map<class_1792, Integer> currentItems = BlockTrackerData.getTrackedItems();
        int visibleItems = (listBottomY - listTopY) / TRACKED_ITEM_HEIGHT;
        int maxScroll = Math.max(0, currentItems.size() - visibleItems);
        if (trackedListScrollOffset > maxScroll) {
            trackedListScrollOffset = maxScroll;
        }

        // Mode 1 skips the full-screen dimming.
        if (BlockTrackerConfig.themeMode != 1) {
            context.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000);
        }

        // Draws an offset shadow rectangle plus top and left strips; the window body is drawn over
        // them afterwards.
        int shadowOffset = 4;
        drawRect(context, windowX + shadowOffset, windowY + shadowOffset, windowWidth, windowHeight, 0x60000000);

        int shadowColor = 0x60000000;
        drawRect(context, windowX, windowY, windowWidth, 4, shadowColor);
        drawRect(context, windowX, windowY + 4, 4, windowHeight - 4, shadowColor);

        drawRect(context, windowX, windowY, windowWidth, windowHeight, getColor(TYPE_BG_MAIN));
        drawBorder(context, windowX, windowY, windowWidth, windowHeight, getColor(TYPE_BORDER));

        context.method_51439(this.field_22793, this.field_22785, gridLeftX - 2, windowY + 8, getTextColor(), true);

        // The panel runs down to the bottom of the 18 px footer buttons placed 5 px below the
        // list.
        int footerButtonBottom = listBottomY + 5 + 18;

        drawRect(context, gridLeftX - 2, gridTopY, (gridRightX - gridLeftX) + 4, footerButtonBottom - gridTopY, getColor(TYPE_PANEL));

        // Repeats init's input-box maths; the two have to stay the same or the boxes will not sit
        // under the fields.
        int panelStartX = gridLeftX - 1;
        int totalPanelWidth = (gridRightX - gridLeftX) + 4;
        int inputGap = 5;
        int searchBoxWidth = (int)((totalPanelWidth - inputGap) * 0.75);
        int amountBoxWidth = totalPanelWidth - searchBoxWidth - inputGap;

        drawTextFieldBg(context, itemIdField, panelStartX, windowY + 25, searchBoxWidth, 20);
        drawTextFieldBg(context, amountField, panelStartX + searchBoxWidth + inputGap, windowY + 25, amountBoxWidth, 20);

        int maxPage = 0;
        // Guarded so render does not divide by zero before init; the label shows pages starting at
        // 1.
        if (itemsPerGridPage > 0) maxPage = Math.max(0, (filteredItems.size() - 1) / itemsPerGridPage);

        class_2561 pageText = class_2561.method_43469("gui.blocktracker.screen.page_indicator", gridPage + 1, maxPage + 1);
        int pageTextColor = BlockTrackerConfig.themeMode == 2 ? CLIP_TEXT : 0xFF888888;
        context.method_51439(this.field_22793, pageText, gridLeftX + 50, gridBottomY - 14, pageTextColor, false);

        class_1799 hoveredStack = renderTrackedItems(context, listLeftX, listTopY, listRightX - listLeftX, listBottomY, mouseX, mouseY);

        drawScrollbar(context, mouseX, mouseY);

        super.method_25394(context, mouseX, mouseY, delta);

        // The tooltip splits the count into inventory and ender chest, with the inventory part
        // being total minus ender chest. The total line turns one colour at or above the target
        // and another below it.
        if (hoveredStack != null && !hoveredStack.method_7960()) {
            class_1792 item = hoveredStack.method_7909();
            int totalCount = ItemCounter.getItemCount(item);
            int ecCount = ItemCounter.getEnderChestCount(item);
            int invCount = totalCount - ecCount;
            int target = BlockTrackerData.getTargetAmount(item);

            int titleColor = BlockTrackerConfig.themeMode == 2 ? CLIP_TEXT : COLOR_ACCENT;

            List<class_2561> tooltip = new ArrayList<>();
            tooltip.add(class_2561.method_43470(hoveredStack.method_7964().getString())
                    .method_10862(class_2583.field_24360.method_36139(titleColor)));
            tooltip.add(class_2561.method_43470("Inventar: " + invCount));
            if (ecCount > 0) {
                tooltip.add(class_2561.method_43470("Ender Chest: " + ecCount).method_27692(class_124.field_1076));
            }
            tooltip.add(class_2561.method_43473());
            class_124 statusColor = totalCount >= target ? class_124.field_1060 : class_124.field_1061;
            tooltip.add(class_2561.method_43470("Gesamt: " + totalCount + " / " + target).method_27692(statusColor));

            drawThemedTooltip(context, tooltip, mouseX, mouseY);
        }
    }

    /**
     * The thumb height follows the visible fraction, with a minimum of 20 px. Example: a 140 px
     * track with 4 of 10 rows visible gives a 56 px thumb, 84 px of travel and a maxScroll of 6;
     * offset 3 puts the thumb 42 px down.
     */
    private void drawScrollbar(class_332 context, int mouseX, int mouseY) {
        Map<class_1792, Integer> items = BlockTrackerData.getTrackedItems();
        int totalItems = items.size();
        int visibleItems = (listBottomY - listTopY) / TRACKED_ITEM_HEIGHT;

        int scrollBarX = listRightX - SCROLLBAR_WIDTH - 4;
        int barTop = listTopY;
        int barHeight = listBottomY - listTopY;

        context.method_25294(scrollBarX, barTop, scrollBarX + SCROLLBAR_WIDTH, barTop + barHeight, getColor(TYPE_SCROLL_TRACK));

        int thumbHeight = barHeight;
        int thumbY = barTop;
        int maxScroll = 0;
        int maxThumbMovement = 0;

        if (totalItems > visibleItems) {
            maxScroll = totalItems - visibleItems;
            float viewRatio = (float) visibleItems / totalItems;
            thumbHeight = Math.max(20, (int) (barHeight * viewRatio));
            maxThumbMovement = barHeight - thumbHeight;
            float scrollRatio = (float) trackedListScrollOffset / maxScroll;
            thumbY = barTop + (int) (scrollRatio * maxThumbMovement);
        }

        // Dragging is tracked by polling the left mouse button state every frame
        if (totalItems > visibleItems && this.field_22787 != null) {
            // The window handle for the GLFW poll comes from
            // field_22787.method_22683().method_4490().
            long windowHandle = this.field_22787.method_22683().method_4490();
            int mouseState = GLFW.glfwGetMouseButton(windowHandle, GLFW.GLFW_MOUSE_BUTTON_LEFT);

            if (mouseState == GLFW.GLFW_PRESS) {
                // A drag starts only if the button is down while the cursor is on the thumb;
                // pressing elsewhere on the track does nothing.
                if (!isDraggingScrollbar) {
                    if (mouseX >= scrollBarX && mouseX <= scrollBarX + SCROLLBAR_WIDTH &&
                            mouseY >= thumbY && mouseY <= thumbY + thumbHeight) {
                        isDraggingScrollbar = true;
                        scrollbarDragStartY = mouseY;
                        scrollOffsetAtDragStart = trackedListScrollOffset;
                    }
                } else {
                    // Example: dragging 21 px over 84 px of travel with maxScroll 6 gives 0.25*6 =
                    // 1.5, which truncates to +1 row.
                    int mouseDelta = mouseY - scrollbarDragStartY;
                    float scrollDelta = (float) mouseDelta / maxThumbMovement;
                    int newScrollOffset = scrollOffsetAtDragStart + (int) (scrollDelta * maxScroll);
                    int clampedOffset = class_3532.method_15340(newScrollOffset, 0, maxScroll);
                    if (clampedOffset != trackedListScrollOffset) {
                        trackedListScrollOffset = clampedOffset;
                        // As with the wheel, re-setting the screen rebuilds the row buttons at the
                        // new offset; the drag itself goes on.
                        this.field_22787.method_1507(this);
                    }
                }
            } else {
                // Letting go anywhere ends the drag.
                isDraggingScrollbar = false;
            }
        }

        boolean isHovered = mouseX >= scrollBarX && mouseX <= scrollBarX + SCROLLBAR_WIDTH &&
                mouseY >= thumbY && mouseY <= thumbY + thumbHeight;

        int thumbColorNormal = BlockTrackerConfig.themeMode == 2 ? CLIP_SCROLL_THUMB : COLOR_SCROLL_THUMB_DARK;
        int thumbColorHover = BlockTrackerConfig.themeMode == 2 ? CLIP_SCROLL_THUMB_HOVER : COLOR_SCROLL_THUMB_HOVER_DARK;
        int thumbColor = (isHovered || isDraggingScrollbar) ? thumbColorHover : thumbColorNormal;

        context.method_25294(scrollBarX, thumbY, scrollBarX + SCROLLBAR_WIDTH, thumbY + thumbHeight, thumbColor);
    }

    /**
     * The box fills the given rectangle, and a 1 px border is drawn just outside it. The border
     * colour switches on field.method_25370(), with separate colour pairs for mode 2 and the other
     * modes.
     */
    private void drawTextFieldBg(class_332 context, class_342 field, int x, int y, int width, int height) {
        int borderColor;

        if (BlockTrackerConfig.themeMode == 2) {
            borderColor = field.method_25370() ? CLIP_BUTTON_HOVER : CLIP_BORDER;
        } else {
            borderColor = field.method_25370() ? COLOR_ACCENT : COLOR_BUTTON_DARK;
        }

        int bgColor = getColor(TYPE_TEXT_FIELD_BG);
        context.method_25294(x, y, x + width, y + height, bgColor);
        drawBorder(context, x - 1, y - 1, width + 2, height + 2, borderColor);
    }

    /**
     * Draws the visible tracked rows between method_44379 and method_44380; the finally makes sure
     * the second call happens even if a row throws. It returns the stack under the mouse, or null.
     */
    private class_1799 renderTrackedItems(class_332 context, int x, int y, int width, int bottomY, int mouseX, int mouseY) {
        class_1799 hoveredStack = null;
        context.method_44379(x, y, x + width, bottomY);
        int mode = BlockTrackerConfig.themeMode;

        try {
            Map<class_1792, Integer> items = BlockTrackerData.getTrackedItems();
            int currentY = y;
            int index = 0;

            int itemWidth = width - SCROLLBAR_AREA_WIDTH;

            for (Map.Entry<class_1792, Integer> entry : items.entrySet()) {
                if (index < trackedListScrollOffset) { index++; continue; }
                if (currentY + TRACKED_ITEM_HEIGHT > bottomY) break;

                class_1792 item = entry.getKey();
                int target = entry.getValue();
                int current = ItemCounter.getItemCount(item);
                boolean completed = BlockTrackerData.isCompleted(item);

                int itemBgColor, textColor, borderColor;

                if (mode == 2) {
                    // A row looks finished when it is flagged completed or its count has reached
                    // the target, so it can turn green before it is flagged.
                    if (completed || current >= target) {
                        itemBgColor = CLIP_ITEM_COMPLETED;
                        textColor = CLIP_TEXT;
                        borderColor = CLIP_ITEM_STRIP_COMPLETED;
                    } else {
                        itemBgColor = CLIP_ITEM_BG;
                        textColor = CLIP_TEXT;
                        borderColor = CLIP_ITEM_STRIP;
                    }
                } else if (mode == 1) {
                    if (completed || current >= target) {
                        itemBgColor = 0xD02E3B2E;
                        textColor = 0xFFFFFFFF;
                    } else {
                        itemBgColor = 0x60353540;
                        textColor = 0xFFFFFFFF;
                    }
                    borderColor = (completed || current >= target) ? 0xFF408040 : 0xFF454555;
                } else {
                    if (completed || current >= target) {
                        itemBgColor = 0xFF2E3B2E;
                        textColor = 0xFFFFFFFF;
                    } else {
                        itemBgColor = 0xFF353540;
                        textColor = 0xFFFFFFFF;
                    }
                    borderColor = (completed || current >= target) ? 0xFF408040 : 0xFF454555;
                }

                context.method_25294(x, currentY + 1, x + itemWidth, currentY + TRACKED_ITEM_HEIGHT - 1, itemBgColor);
                context.method_25294(x, currentY + 1, x + 2, currentY + TRACKED_ITEM_HEIGHT - 1, borderColor);

                int iconY = currentY + 7;
                class_1799 stack = new class_1799(item);
                context.method_51427(stack, x + 8, iconY);

                if (mouseX >= x && mouseX <= x + itemWidth && mouseY >= currentY + 1 && mouseY <= currentY + TRACKED_ITEM_HEIGHT - 1) {
                    hoveredStack = stack;
                }

                String progress = current + "/" + target;
                int textY = currentY + 11;
                context.method_25303(this.field_22793, progress, x + 30, textY, textColor);

                int ecCount = ItemCounter.getEnderChestCount(item);
                // Clamped at 0 in case the ender-chest count is larger than the total.
                int invCount = Math.max(0, current - ecCount);

                int buttonSpace = 60;
                int barX = x + 30;
                int barY = currentY + 23;
                // The bar leaves 60 px on the right for the row buttons; on a narrow list this
                // width can be 0 or less, and then no bar is drawn.
                int barMaxW = itemWidth - 30 - buttonSpace;
                int barH = 2;

                if (barMaxW > 0) {
                    context.method_25294(barX, barY, barX + barMaxW, barY + barH, 0x20000000);

                    if (target > 0) {
                        float ratioInv = (float) invCount / target;
                        float ratioEC = (float) ecCount / target;

                        // Scales both shares down when together they exceed the target. Example:
                        // target 64, inventory 50, ender chest 30 gives 0.78+0.47=1.25, scaled to
                        // 0.625 and 0.375; an 80 px bar splits 50/30.
                        if (ratioInv + ratioEC > 1.0f) {
                            float sum = ratioInv + ratioEC;
                            ratioInv /= sum;
                            ratioEC /= sum;
                        }

                        int wInv = (int)(barMaxW * ratioInv);
                        int wEC = (int)(barMaxW * ratioEC);

                        if (wInv > 0) {
                            context.method_25294(barX, barY, barX + wInv, barY + barH, BAR_INV);
                        }
                        if (wEC > 0) {
                            context.method_25294(barX + wInv, barY, barX + wInv + wEC, barY + barH, BAR_EC);
                        }
                    }
                }

                currentY += TRACKED_ITEM_HEIGHT;
                index++;
            }
        } finally {
            context.method_44380();
        }
        return hoveredStack;
    }

    /**
     * Does nothing for an empty list. Box size is the widest line plus 6 px padding on each side,
     * and 10 px per line. Example: 5 lines make a box 62 px tall.
     */
    private void drawThemedTooltip(class_332 context, List<class_2561> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;

        int bgColor;
        int borderColor;
        int defaultTextColor;

        if (BlockTrackerConfig.themeMode == 2) {
            bgColor = CLIP_BG_MAIN;
            borderColor = CLIP_BORDER;
            defaultTextColor = CLIP_TEXT;
        } else if (BlockTrackerConfig.themeMode == 1) {
            bgColor = 0xF0101015;
            borderColor = 0x50FFFFFF;
            defaultTextColor = 0xFFFFFFFF;
        } else {
            bgColor = 0xFF1E1E24;
            borderColor = 0xFF000000;
            defaultTextColor = COLOR_TEXT_DARK;
        }

        int maxWidth = 0;
        for (class_2561 line : lines) {
            int w = this.field_22793.method_27525(line);
            if (w > maxWidth) maxWidth = w;
        }

        int lineHeight = 10;
        int padding = 6;
        int totalHeight = (lines.size() * lineHeight) + (padding * 2);
        int totalWidth = maxWidth + (padding * 2);

        // Placed 12 px right of and above the cursor. It flips to the left when it would pass the
        // right edge and moves up when it would pass the bottom edge.
        int x = mouseX + 12;
        int y = mouseY - 12;

        if (x + totalWidth > this.field_22789) {
            x = mouseX - totalWidth - 12;
        }
        if (y + totalHeight > this.field_22790) {
            y = this.field_22790 - totalHeight;
        }

        // The pushMatrix/popMatrix pair encloses all of the tooltip drawing.
        context.method_51448().pushMatrix();

        context.method_25294(x, y, x + totalWidth, y + totalHeight, bgColor);
        drawBorder(context, x, y, totalWidth, totalHeight, borderColor);

        for (int i = 0; i < lines.size(); i++) {
            context.method_27535(this.field_22793, lines.get(i), x + padding, y + padding + (i * lineHeight), defaultTextColor);
        }

        context.method_51448().popMatrix();
    }

    /**
     * Turns a width and height into the corner coordinates method_25294 takes.
     */
    private void drawRect(class_332 context, int x, int y, int w, int h, int color) {
        context.method_25294(x, y, x + w, y + h, color);
    }

    /**
     * Four 1 px strips; the side strips skip the corner rows so no pixel is painted twice.
     */
    private void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
        context.method_25294(x, y, x + width, y + 1, color);
        context.method_25294(x, y + height - 1, x + width, y + height, color);
        context.method_25294(x, y + 1, x + 1, y + height - 1, color);
        context.method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /**
     * Does nothing when field_22787 is null.
     */
    private void showToast(class_2561 title, class_2561 description) {
        if (this.field_22787 != null) {
            this.field_22787.method_1566().method_1999(
                    new class_370(class_370.class_9037.field_47588, title, description)
            );
        }
    }

    /**
     * Button drawn by hand, with its action stored as a Consumer. It responds only to button 0
     * while field_22763 and field_22764 are both true and the click is inside it. It then calls
     * method_25354, runs onPress and returns true. A warning button uses its own red pair in every
     * theme.
     */
    private class ModernButton extends class_339 {
        private final boolean isWarning;
        private final Consumer<ModernButton> onPress;

        public ModernButton(int x, int y, int width, int height, class_2561 message, Consumer<ModernButton> onPress, boolean isWarning) {
            super(x, y, width, height, message);
            this.onPress = onPress;
            this.isWarning = isWarning;
        }

        @Override
        public boolean method_25402(class_11909 click, boolean doubled) {
            if (this.field_22763 && this.field_22764 && click.method_74245() == 0) {
                boolean isOver = this.method_25405(click.comp_4798(), click.comp_4799());
                if (isOver) {
                    this.method_25354(class_310.method_1551().method_1483());
                    if (this.onPress != null) {
                        this.onPress.accept(this);
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            int mode = BlockTrackerConfig.themeMode;
            int baseColor, hoverColor;
            int textColor;

            if (mode == 2) {
                baseColor = isWarning ? 0xFFAA3333 : CLIP_BUTTON;
                hoverColor = isWarning ? 0xFFCC4444 : CLIP_BUTTON_HOVER;
                textColor = CLIP_TEXT;
            } else {
                baseColor = isWarning ? 0xFFAA3333 : COLOR_BUTTON_DARK;
                hoverColor = isWarning ? 0xFFCC4444 : COLOR_BUTTON_HOVER_DARK;
                textColor = COLOR_TEXT_DARK;
            }

            // The hover colour comes from method_49606; a 1 px offset shadow is drawn under the
            // face.
            int bgColor = method_49606() ? hoverColor : baseColor;

            context.method_25294(method_46426() + 1, method_46427() + 1, method_46426() + this.field_22758 + 1, method_46427() + this.field_22759 + 1, 0x40000000);
            context.method_25294(method_46426(), method_46427(), method_46426() + this.field_22758, method_46427() + this.field_22759, bgColor);

            int textWidth = BlockTrackerScreen.this.field_22793.method_27525(method_25369());
            int textX = method_46426() + (this.field_22758 - textWidth) / 2;
            // Centres text vertically as (height - 8) / 2.
            int textY = method_46427() + (this.field_22759 - 8) / 2;
            context.method_27535(BlockTrackerScreen.this.field_22793, method_25369(), textX, textY, textColor);
        }

        @Override
        protected void method_47399(class_6382 builder) {
            this.method_37021(builder);
        }
    }

    /**
     * Folder button with a 45%-wide, 3 px tall tab above its body. It uses the hover colour while
     * it is hovered or while its index equals BlockTrackerConfig.activeFolderIndex. The label is
     * the first letter of the folder name in upper case, or "?" when the name is null or empty.
     */
    private class FolderButton extends class_339 {
        private final FolderData folder;
        private final int folderIndex;
        private final Consumer<FolderButton> onPress;

        public FolderButton(int x, int y, int width, int height, Consumer<FolderButton> onPress, FolderData folder, int index) {
            super(x, y, width, height, class_2561.method_43473());
            this.onPress = onPress;
            this.folder = folder;
            this.folderIndex = index;
        }

        @Override
        public boolean method_25402(class_11909 click, boolean doubled) {
            if (this.field_22763 && this.field_22764 && click.method_74245() == 0) {
                boolean isOver = this.method_25405(click.comp_4798(), click.comp_4799());
                if (isOver) {
                    this.method_25354(class_310.method_1551().method_1483());
                    if (this.onPress != null) {
                        this.onPress.accept(this);
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            // The active state is read from config each frame, so it changes without rebuilding
            // the button.
            boolean isActive = (BlockTrackerConfig.activeFolderIndex == folderIndex);
            boolean isHovered = method_49606();

            int mode = BlockTrackerConfig.themeMode;
            int baseColor, hoverColor;
            int textColor;

            if (mode == 2) {
                baseColor = CLIP_BUTTON;
                hoverColor = CLIP_BUTTON_HOVER;
                textColor = CLIP_TEXT;
            } else {
                baseColor = COLOR_BUTTON_DARK;
                hoverColor = COLOR_BUTTON_HOVER_DARK;
                textColor = COLOR_TEXT_DARK;
            }

            int bgColor = (isActive || isHovered) ? hoverColor : baseColor;

            // Outside mode 2, the active folder's text switches to the white constant.
            if (isActive && mode != 2) {
                textColor = 0xFFFFFFFF;
            }

            // Folder shape: a small tab on top of the main body
            int tabW = (int)(this.field_22758 * 0.45);
            // Example: a 20x14 button gets a 9 px wide tab, and its label is centred in the 11 px
            // body below the tab.
            int tabH = 3;

            context.method_25294(method_46426() + 1, method_46427() + 1, method_46426() + tabW + 1, method_46427() + tabH + 1, 0x40000000);
            context.method_25294(method_46426() + 1, method_46427() + tabH + 1, method_46426() + this.field_22758 + 1, method_46427() + this.field_22759 + 1, 0x40000000);

            context.method_25294(method_46426(), method_46427(), method_46426() + tabW, method_46427() + tabH, bgColor);
            context.method_25294(method_46426(), method_46427() + tabH, method_46426() + this.field_22758, method_46427() + this.field_22759, bgColor);

            String label = "?";
            if (folder.name != null && !folder.name.isEmpty()) {
                label = folder.name.substring(0, 1).toUpperCase();
            }

            int textWidth = BlockTrackerScreen.this.field_22793.method_1727(label);
            // The label is centred in the body under the tab, not in the whole button; for a 14 px
            // tall button the text sits 4 px from the top.
            int bodyCenterY = method_46427() + tabH + (this.field_22759 - tabH) / 2;
            int textX = method_46426() + (this.field_22758 - textWidth) / 2;
            int textY = bodyCenterY - 4;

            context.method_25303(BlockTrackerScreen.this.field_22793, label, textX, textY, textColor);

            // While hovered, the full folder name is drawn at the cursor through method_51438.
            if (isHovered) {
                context.method_51438(BlockTrackerScreen.this.field_22793, class_2561.method_43470(folder.name), mouseX, mouseY);
            }
        }

        @Override
        protected void method_47399(class_6382 builder) {
            this.method_37021(builder);
        }
    }
}
