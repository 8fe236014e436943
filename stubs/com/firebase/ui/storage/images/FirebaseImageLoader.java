// Stand-in for FirebaseUI Storage's FirebaseImageLoader (com.firebaseui:firebase-ui-storage): the
// Glide model loader that turns a Firebase StorageReference into an image stream. The app
// registers it with Glide (registry.append(StorageReference.class, InputStream.class,
// new FirebaseImageLoader.Factory())); the bytes come from the Firebase Storage stand-in.
package com.firebase.ui.storage.images;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Glide maps a StorageReference through Factory to a Fetcher, which awaits the reference's bytes
 * and returns them as a stream, cached under the reference's string.
 */
public class FirebaseImageLoader implements ModelLoader<StorageReference, InputStream> {

    private static final long MAX_IMAGE_BYTES = 10L * 1024 * 1024;

    public static class Factory implements ModelLoaderFactory<StorageReference, InputStream> {

        @NonNull
        @Override
        public ModelLoader<StorageReference, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
            return new FirebaseImageLoader();
        }

        @Override
        public void teardown() {
        }
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull StorageReference reference, int width, int height, @NonNull Options options) {
        return new LoadData<>(new ObjectKey(reference.toString()), new Fetcher(reference));
    }

    @Override
    public boolean handles(@NonNull StorageReference reference) {
        return true;
    }

    private static class Fetcher implements DataFetcher<InputStream> {

        private final StorageReference reference;

        Fetcher(StorageReference reference) {
            this.reference = reference;
        }

        // Glide calls this on one of its background threads, where waiting on the task is allowed.
        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            try {
                // Loads the whole image into memory with a 10 MB limit, where FirebaseUI's fetcher
                // streams it through getStream.
                byte[] bytes = Tasks.await(reference.getBytes(MAX_IMAGE_BYTES));
                callback.onDataReady(new ByteArrayInputStream(bytes));
            } catch (Exception e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
