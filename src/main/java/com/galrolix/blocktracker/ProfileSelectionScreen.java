/*
 * Screen showing the profiles of one folder from BlockTrackerConfig as a 3×2 grid of cards, with
 * an add card in the slot after the last profile. Three flags select a mode: creating a profile,
 * renaming a profile, or renaming the folder. Rendering, clicks and keys each check these flags
 * first, and an open edit captures all input until Enter or Escape. Edits write straight into the
 * shared config objects and call BlockTrackerConfig.save(). Selecting a profile updates the active
 * folder and profile indexes, passes its items to BlockTrackerData, and opens BlockTrackerScreen.
 */
package com.galrolix.blocktracker;

import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class ProfileSelectionScreen extends class_437 {

    /**
     * With 3 columns of 130 and gaps of 10, the grid is 3·130 + 2·10 = 410 wide. Rows are 60 high
     * with 10 between them.
     */
    private static final int CARD_WIDTH = 130;
    private static final int CARD_HEIGHT = 60;
    private static final int GAP = 10;
    private static final int BG_COLOR = 0xCC101015;
    private static final int CARD_BG = 0xFF2B2B36;
    private static final int CARD_BG_HOVER = 0xFF3A3A45;
    private static final int CARD_BORDER_ACTIVE = 0xFF4A90E2;
    private static final int TEXT_COLOR = 0xFFE0E0E0;
    private static final int TEXT_DIM = 0xFF888888;
    private static final int DELETE_BTN_BG = 0xFF882222;
    private static final int DELETE_BTN_HOVER = 0xFFAA3333;

    /**
     * Only the click handler opens an edit, and only when none is open, so at most one of these
     * flags is true at a time.
     */
    private boolean isCreatingNew = false;
    private boolean isRenamingProfile = false;
    private boolean isRenamingFolder = false;
    /**
     * -1 while no profile rename is in progress. It holds an index into currentFolder.profiles.
     */
    private int profileIndexToRename = -1;
    private class_342 nameField;
    private class_342 folderNameField;

    /**
     * Keeps the index as passed, even when it is out of range and currentFolder fell back to the
     * first folder. It is compared against BlockTrackerConfig.activeFolderIndex.
     */
    private final int folderIndex;
    private FolderData currentFolder;

    public ProfileSelectionScreen(int folderIndex) {
        super(class_2561.method_43471("gui.blocktracker.profiles.title"));
        this.folderIndex = folderIndex;

        // The fallback requires BlockTrackerConfig.folders to be non-empty, otherwise get(0)
        // throws.
        if (folderIndex >= 0 && folderIndex < BlockTrackerConfig.folders.size()) {
            this.currentFolder = BlockTrackerConfig.folders.get(folderIndex);
        } else {
            this.currentFolder = BlockTrackerConfig.folders.get(0);
        }
    }

    /**
     * Rebuilds both text fields at the current screen size. The name field is centred as a 200×20
     * box, and the folder field is placed over the title.
     */
    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        // A re-initialisation (a resize) keeps an open edit: the new fields take the old text and
        // stay shown while their edit is open.
        String nameText = this.nameField != null ? this.nameField.method_1882() : "";
        String folderText = this.folderNameField != null ? this.folderNameField.method_1882() : "";
        this.nameField = new class_342(this.field_22793, centerX - 100, centerY - 10, 200, 20, class_2561.method_43473());
        this.nameField.method_1852(nameText);
        this.nameField.method_1862(this.isCreatingNew || this.isRenamingProfile);
        method_37063(this.nameField);

        // The width is the title text width plus 20, the same formula as isHoveringTitle, so the
        // folder field covers exactly the clickable title area.
        int titleWidth = this.field_22793.method_1727(this.currentFolder.name) + 20;
        this.folderNameField = new class_342(this.field_22793, centerX - titleWidth / 2, 35, titleWidth, 16, class_2561.method_43473());
        this.folderNameField.method_1852(folderText);
        this.folderNameField.method_1862(this.isRenamingFolder);
        styleTextField(this.folderNameField);
        method_37063(this.folderNameField);
        // Refocuses whichever field belongs to the open edit, so typing continues after a
        // re-initialisation.
        if (this.isCreatingNew || this.isRenamingProfile) method_25395(this.nameField);
        else if (this.isRenamingFolder) method_25395(this.folderNameField);
    }

    /**
     * Applied only to the folder field; the name field keeps its defaults.
     */
    private void styleTextField(class_342 field) {
        field.method_1858(true);
        field.method_1868(0xFFFFFFFF);
    }

    /**
     * Draws the dark backdrop and the folder title, then either the modal name dialog or the card
     * grid.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, BG_COLOR);

        // While the folder is being renamed, the title text gives way to a prompt and the folder
        // field is drawn in its place.
        if (!this.isRenamingFolder) {
            context.method_27534(this.field_22793, class_2561.method_43470(this.currentFolder.name), this.field_22789 / 2, 40, 0xFFFFFFFF);
            if (isHoveringTitle(mouseX, mouseY)) {
                context.method_27534(this.field_22793, class_2561.method_43471("gui.blocktracker.profiles.rename_hover"), this.field_22789 / 2, 55, 0xFFAAAAAA);
            }
        } else {
            context.method_27534(this.field_22793, class_2561.method_43471("gui.blocktracker.profiles.rename_folder_title"), this.field_22789 / 2, 20, 0xFFAAAAAA);
        }

        // The name modal adds a second dark overlay and returns early, so the grid and footer are
        // not drawn. It draws nameField directly because super.method_25394 is not reached on this
        // path.
        if (this.isCreatingNew || this.isRenamingProfile) {
            context.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA000000);
            class_2561 title = this.isCreatingNew
                    ? class_2561.method_43471("gui.blocktracker.profiles.create_new_title")
                    : class_2561.method_43471("gui.blocktracker.profiles.rename_profile_title");
            context.method_27534(this.field_22793, title, this.field_22789 / 2, this.field_22790 / 2 - 30, 0xFFFFFFFF);
            if (this.nameField != null) this.nameField.method_25394(context, mouseX, mouseY, delta);
            context.method_27534(this.field_22793, class_2561.method_43471("gui.blocktracker.profiles.modal_hint"), this.field_22789 / 2, this.field_22790 / 2 + 25, 0xFF888888);
            return;
        }

        int cols = 3;
        int totalGridWidth = (cols * CARD_WIDTH) + ((cols - 1) * GAP);
        // Centres the grid. For example, at width 854 it starts at (854 − 410) / 2 = 222, giving
        // columns at x 222, 362 and 502.
        int startX = (this.field_22789 - totalGridWidth) / 2;
        int startY = 85;

        List<ProfileData> profiles = this.currentFolder.profiles;
        // Only six slots exist: profiles beyond the sixth are not shown. The add card appears only
        // at index profiles.size(), so with six or more profiles it does not appear.
        int maxProfiles = 6;

        for (int i = 0; i < maxProfiles; i++) {
            int col = i % cols;
            int row = i / cols;
            int x = startX + (col * (CARD_WIDTH + GAP));
            int y = startY + (row * (CARD_HEIGHT + 10));
            boolean isHovered = mouseX >= x && mouseX <= x + CARD_WIDTH && mouseY >= y && mouseY <= y + CARD_HEIGHT;

            if (i < profiles.size()) {
                ProfileData profile = profiles.get(i);
                // A card is marked active only when this screen's folder is the active folder and
                // its index matches activeProfileIndex.
                boolean isActiveFolder = (this.folderIndex == BlockTrackerConfig.activeFolderIndex);
                boolean isActiveProfile = isActiveFolder && (i == BlockTrackerConfig.activeProfileIndex);

                drawProfileCard(context, x, y, profile, isHovered, isActiveProfile, mouseX, mouseY);
            }
            else if (i == profiles.size()) {
                drawAddCard(context, x, y, isHovered);
            }
        }

        context.method_27534(this.field_22793, class_2561.method_43471("gui.blocktracker.profiles.footer_hint"), this.field_22789 / 2, this.field_22790 - 20, 0xFF555555);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Hit box for the title: the text width plus 20, centred, from y 35 to 55. It takes doubles so
     * the click handler can pass raw mouse coordinates.
     */
    private boolean isHoveringTitle(double mouseX, double mouseY) {
        int w = this.field_22793.method_1727(this.currentFolder.name) + 20;
        int h = 20;
        int x = (this.field_22789 - w) / 2;
        int y = 35;
        return mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
    }

    /**
     * Inactive cards get a translucent shadow offset by 2 pixels, and the active card gets a blue
     * border and a small green mark in the bottom-right corner. The delete button is a 14-pixel
     * square inset 4 pixels from the top-right corner. The click handler repeats this geometry, so
     * both places must change together.
     */
    private void drawProfileCard(class_332 context, int x, int y, ProfileData profile, boolean isCardHovered, boolean isActive, int mouseX, int mouseY) {
        int bg = isCardHovered ? CARD_BG_HOVER : CARD_BG;
        int border = isActive ? CARD_BORDER_ACTIVE : 0xFF000000;
        if (!isActive) context.method_25294(x + 2, y + 2, x + CARD_WIDTH + 2, y + CARD_HEIGHT + 2, 0x40000000);

        context.method_25294(x, y, x + CARD_WIDTH, y + CARD_HEIGHT, bg);
        drawBorder(context, x, y, CARD_WIDTH, CARD_HEIGHT, border);

        context.method_51427(profile.getIcon(), x + 10, y + 22);

        int textX = x + 35;
        int nameY = y + 14;
        context.method_25303(this.field_22793, profile.name, textX, nameY, TEXT_COLOR);
        int count = profile.items != null ? profile.items.size() : 0;
        context.method_51439(this.field_22793, class_2561.method_43469("gui.blocktracker.profiles.items_count", count), textX, nameY + 14, TEXT_DIM, false);

        if (isActive) {
            context.method_25294(x + CARD_WIDTH - 6, y + CARD_HEIGHT - 6, x + CARD_WIDTH - 4, y + CARD_HEIGHT - 4, 0xFF55FF55);
        }

        int btnSize = 14;
        int btnX = x + CARD_WIDTH - btnSize - 4;
        int btnY = y + 4;
        boolean isHoveringDelete = mouseX >= btnX && mouseX <= btnX + btnSize && mouseY >= btnY && mouseY <= btnY + btnSize;
        int delColor = isHoveringDelete ? DELETE_BTN_HOVER : DELETE_BTN_BG;
        context.method_25294(btnX, btnY, btnX + btnSize, btnY + btnSize, delColor);
        context.method_27534(this.field_22793, class_2561.method_43470("×"), btnX + btnSize / 2, btnY + 3, 0xFFFFFFFF);
    }

    /**
     * Transparent until hovered. The border and "+" share one colour, and the caption appears only
     * on hover.
     */
    private void drawAddCard(class_332 context, int x, int y, boolean isHovered) {
        int borderColor = isHovered ? 0xFFFFFFFF : 0xFF555555;
        int bgColor = isHovered ? 0xFF252525 : 0x00000000;

        context.method_25294(x, y, x + CARD_WIDTH, y + CARD_HEIGHT, bgColor);
        drawBorder(context, x, y, CARD_WIDTH, CARD_HEIGHT, borderColor);

        context.method_27534(this.field_22793, class_2561.method_43470("+"), x + CARD_WIDTH / 2, y + CARD_HEIGHT / 2 - 4, borderColor);

        if (isHovered) {
            context.method_27534(this.field_22793, class_2561.method_43471("gui.blocktracker.profiles.new_profile_card"), x + CARD_WIDTH / 2, y + CARD_HEIGHT - 15, 0xFFFFFFFF);
        }
    }

    /**
     * Draws four 1-pixel strips. The side strips skip the top and bottom rows so corners are not
     * drawn twice, which matters for translucent colours.
     */
    private void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
        context.method_25294(x, y, x + width, y + 1, color);
        context.method_25294(x, y + height - 1, x + width, y + height, color);
        context.method_25294(x, y + 1, x + 1, y + height - 1, color);
        context.method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /**
     * Mirrors the grid geometry of method_25394, so a click maps to the card drawn under the
     * cursor.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // While an edit is open, clicks go only to its text field, so cards and the title cannot
        // start another action.
        if (this.isCreatingNew || this.isRenamingProfile) return this.nameField.method_25402(click, doubled);
        if (this.isRenamingFolder) return this.folderNameField.method_25402(click, doubled);

        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        if (isHoveringTitle(mouseX, mouseY)) {
            startFolderRenaming();
            return true;
        }

        int cols = 3;
        int totalGridWidth = (cols * CARD_WIDTH) + ((cols - 1) * GAP);
        int startX = (this.field_22789 - totalGridWidth) / 2;
        int startY = 85;
        List<ProfileData> profiles = this.currentFolder.profiles;

        // Visits each profile slot plus the add-card slot at index profiles.size(), capped at the
        // six drawn slots.
        for (int i = 0; i <= profiles.size() && i < 6; i++) {
            int col = i % cols;
            int row = i / cols;
            int x = startX + (col * (CARD_WIDTH + GAP));
            int y = startY + (row * (CARD_HEIGHT + 10));

            if (mouseX >= x && mouseX <= x + CARD_WIDTH && mouseY >= y && mouseY <= y + CARD_HEIGHT) {
                if (i < profiles.size()) {
                    int btnSize = 14;
                    int btnX = x + CARD_WIDTH - btnSize - 4;
                    int btnY = y + 4;
                    // The delete box is tested before the button value, so any click on it deletes
                    // the profile.
                    if (mouseX >= btnX && mouseX <= btnX + btnSize && mouseY >= btnY && mouseY <= btnY + btnSize) {
                        deleteProfile(i);
                        return true;
                    }
                    // A click.method_74245() value of 1 starts a rename and 0 selects the profile.
                    // Other values fall through to super.method_25402.
                    if (click.method_74245() == 1) {
                        startProfileRenaming(i);
                        return true;
                    }
                    if (click.method_74245() == 0) {
                        selectProfile(i);
                        return true;
                    }
                } else {
                    if (click.method_74245() == 0) {
                        startProfileCreation();
                        return true;
                    }
                }
            }
        }
        return super.method_25402(click, doubled);
    }

    /**
     * Prefills the folder field with the current name and focuses it. Nothing is saved until Enter
     * in method_25404.
     */
    private void startFolderRenaming() {
        this.isRenamingFolder = true;
        this.folderNameField.method_1862(true);
        this.folderNameField.method_1852(this.currentFolder.name);
        this.folderNameField.method_1875(0);
        this.folderNameField.method_1884(this.currentFolder.name.length());
        method_25395(this.folderNameField);
    }

    /**
     * Clears isRenamingProfile so finishNameInput takes the create branch. The field is prefilled
     * with a translated default name.
     */
    private void startProfileCreation() {
        this.isCreatingNew = true;
        this.isRenamingProfile = false;
        this.nameField.method_1862(true);
        this.nameField.method_1852(class_2561.method_43471("gui.blocktracker.profiles.default_new_name").getString());
        this.nameField.method_1875(0);
        this.nameField.method_1884(this.nameField.method_1882().length());
        method_25395(this.nameField);
    }

    /**
     * Remembers the index so finishNameInput can find the profile, and prefills the field with its
     * current name.
     */
    private void startProfileRenaming(int index) {
        this.profileIndexToRename = index;
        ProfileData p = this.currentFolder.profiles.get(index);
        this.isRenamingProfile = true;
        this.isCreatingNew = false;
        this.nameField.method_1862(true);
        this.nameField.method_1852(p.name);
        this.nameField.method_1875(0);
        this.nameField.method_1884(p.name.length());
        method_25395(this.nameField);
    }

    /**
     * Trims the input and replaces an empty result with a translated default name. Creating
     * appends a new profile and selects it, which saves and opens BlockTrackerScreen. Renaming
     * writes the name only if the index is still in range, then saves and closes the modal.
     */
    private void finishNameInput() {
        String input = this.nameField.method_1882().trim();
        if (input.isEmpty()) input = class_2561.method_43471("gui.blocktracker.profiles.default_unnamed").getString();

        if (this.isCreatingNew) {
            ProfileData newProfile = new ProfileData(input);
            this.currentFolder.profiles.add(newProfile);
            selectProfile(this.currentFolder.profiles.size() - 1);
        } else if (this.isRenamingProfile && this.profileIndexToRename >= 0) {
            if (this.profileIndexToRename < this.currentFolder.profiles.size()) {
                this.currentFolder.profiles.get(this.profileIndexToRename).name = input;
                BlockTrackerConfig.save();
            }
            this.isRenamingProfile = false;
            this.nameField.method_1862(false);
            this.profileIndexToRename = -1;
        }
    }

    /**
     * Keeps activeProfileIndex pointing at the same profile after removal: deleting the active one
     * sets it to -1, and deleting an earlier one shifts it down. For example, with active 3,
     * deleting index 1 makes it 2. Profiles in other folders are unaffected.
     */
    private void deleteProfile(int i) {
        this.currentFolder.profiles.remove(i);
        if (this.folderIndex == BlockTrackerConfig.activeFolderIndex && i == BlockTrackerConfig.activeProfileIndex) {
            BlockTrackerConfig.activeProfileIndex = -1;
        } else if (this.folderIndex == BlockTrackerConfig.activeFolderIndex && i < BlockTrackerConfig.activeProfileIndex) {
            BlockTrackerConfig.activeProfileIndex--;
        }
        BlockTrackerConfig.save();
    }

    /**
     * Calls BlockTrackerConfig.save() before switching and again after the active indexes change.
     * The profile's own items map is handed to BlockTrackerData.setTrackedItems.
     */
    private void selectProfile(int index) {
        BlockTrackerConfig.save();
        ProfileData selectedProfile = this.currentFolder.profiles.get(index);
        BlockTrackerData.setTrackedItems(selectedProfile.items);
        BlockTrackerConfig.activeFolderIndex = this.folderIndex;
        BlockTrackerConfig.activeProfileIndex = index;
        BlockTrackerConfig.save();

        if (this.field_22787 != null) {
            this.field_22787.method_1507(new BlockTrackerScreen());
        }
    }

    /**
     * Routes keys by mode: the folder field first, then the name modal, and otherwise the screen
     * itself.
     */
    @Override
    public boolean method_25404(class_11908 input) {
        int keyCode = input.comp_4795();

        if (this.isRenamingFolder) {
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                // Commits the trimmed folder name, using a translated default when the result is
                // empty, then hides the field and saves.
                this.currentFolder.name = this.folderNameField.method_1882().trim();
                if (this.currentFolder.name.isEmpty()) this.currentFolder.name = class_2561.method_43471("gui.blocktracker.profiles.default_folder_name").getString();
                this.isRenamingFolder = false;
                this.folderNameField.method_1862(false);
                BlockTrackerConfig.save();
                return true;
            }
            // Escape cancels without saving and leaves currentFolder.name unchanged.
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                this.isRenamingFolder = false;
                this.folderNameField.method_1862(false);
                return true;
            }
            return this.folderNameField.method_25404(input);
        }

        if (this.isCreatingNew || this.isRenamingProfile) {
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                finishNameInput();
                return true;
            }
            // Cancels the create or rename without touching any profile. profileIndexToRename is
            // left as it was.
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                this.isCreatingNew = false;
                this.isRenamingProfile = false;
                this.nameField.method_1862(false);
                return true;
            }
            return this.nameField.method_25404(input);
        }

        // With no edit open, Escape opens a new BlockTrackerScreen instead of reaching
        // super.method_25404.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            if (this.field_22787 != null) this.field_22787.method_1507(new BlockTrackerScreen());
            return true;
        }
        return super.method_25404(input);
    }
}
