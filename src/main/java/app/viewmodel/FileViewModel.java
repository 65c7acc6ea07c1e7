/*
 * Exposes notes from NoteDatabase's NoteDao as LiveData of ListItem and runs writes off the main
 * thread. The constructor fetches the DAO and its LiveData once. insert and deleteAll each start a
 * new AsyncTask that calls the DAO on a background thread.
 */
package app.viewmodel;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.cytaro.zipfileextract.compressorfile.database.NoteDatabase;

import app.model.ListItem;
import dao.NoteDao;

import java.util.List;

public class FileViewModel {
    public NoteDao repository;
    public LiveData<List<ListItem>> items;

    public FileViewModel(Application application) {
        NoteDatabase database = NoteDatabase.getInstance(application);
        repository = database.noteDao();
        items = repository.getAllNotes();
    }

    public void insert(ListItem item) {
        new InsertTask(repository).execute(item);
    }

    public LiveData<List<ListItem>> getItems() {
        return items;
    }

    public void deleteAll() {
        new DeleteAllTask(repository).execute();
    }

    public static class InsertTask extends AsyncTask<ListItem, Void, Void> {

        public NoteDao repository;

        public InsertTask(NoteDao repository) {
            this.repository = repository;
        }

        @Override
        public Void doInBackground(ListItem... item) {
            // Only the first argument is inserted; insert always passes exactly one item, and
            // calling execute with no items would throw ArrayIndexOutOfBoundsException.
            repository.insertNote(item[0]);
            return null;
        }
    }

    public static class DeleteAllTask extends AsyncTask<Void, Void, Void> {
        public NoteDao repository;

        public DeleteAllTask(NoteDao repository) {
            this.repository = repository;
        }

        @Override
        public Void doInBackground(Void... voids) {
            repository.deleteAllNotes();
            return null;
        }
    }
}
