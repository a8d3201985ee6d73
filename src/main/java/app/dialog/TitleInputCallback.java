package app.dialog;

/**
 * Gets the title typed in EditTitleDialog.
 */
public interface TitleInputCallback {
    /**
     * @param text  the title the dialog was opened with
     * @param title the new title, trimmed
     */
    void onTitleInput(String text, String title);
}
