// Stand-in for Firebase Storage (com.google.firebase:firebase-storage), which is not served here.
// A gs://bucket/path reference resolves to the file storage/bucket/path in the stand-ins' folder
// (system property stubs.dir, default ./stubs), which holds plain placeholder images.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

import standins.StandInFiles;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        if (!"gs".equalsIgnoreCase(uri.getScheme()) || uri.getAuthority() == null || uri.getAuthority().isEmpty()) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return new StorageReference(uri.getAuthority(), path, this);
    }

    File fileOf(String bucket, String path) {
        return new File(new File(StandInFiles.file("storage"), bucket), path);
    }
}
