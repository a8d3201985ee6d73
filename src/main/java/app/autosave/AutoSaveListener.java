package app.autosave;

/**
 * Told about each item saved.
 */
public interface AutoSaveListener<T> {
    void onSave(String message, T item);
}
