// Stand-in for Firebase Storage's StorageReference (com.google.firebase:firebase-storage): a
// gs://bucket/path object whose bytes are the file storage/bucket/path of the stand-ins' folder.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the object from the local file that FirebaseStorage.fileOf maps it to, unlike Firebase
 * Storage, which downloads it; a missing or oversize object fails here with FileNotFoundException
 * or IOException, not the library's StorageException.
 */
public class StorageReference {

    private static final ExecutorService DOWNLOADS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "storage-download");
        thread.setDaemon(true);
        return thread;
    });

    private final String bucket;
    private final String path;
    private final FirebaseStorage storage;

    StorageReference(String bucket, String path, FirebaseStorage storage) {
        this.bucket = bucket;
        this.path = path;
        this.storage = storage;
    }

    /** Reads the object on a background thread; fails when it is missing or larger than the limit. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File file = storage.fileOf(bucket, path);
        return Tasks.call(DOWNLOADS, () -> {
            if (!file.isFile()) {
                throw new FileNotFoundException("Object does not exist at location: " + this);
            }
            if (file.length() > maxDownloadSizeBytes) {
                throw new IOException("the maximum allowed buffer size was exceeded: " + this);
            }
            return Files.readAllBytes(file.toPath());
        });
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
