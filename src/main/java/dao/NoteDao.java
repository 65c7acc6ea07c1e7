/*
 * Declares note storage: insert one item, observe all items, delete all.
 */
package dao;

import androidx.lifecycle.LiveData;

import app.model.ListItem;

import java.util.List;

public interface NoteDao {
    void insertNote(ListItem listItem);


    public LiveData<List<ListItem>> getAllNotes();

    void deleteAllNotes();
}
