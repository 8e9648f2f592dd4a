/*
 * Resolves every file name against the root of external storage and opens plain file streams
 * there, so a name such as ".testConfigggu" becomes that file directly under the storage root.
 * openOutput truncates an existing file, while openExportOutput appends to it.
 */
package renvovik.app.impl;

import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import renvovik.app.framework.FileStore;

/**
 * Todos los ficheros están en el almacenamiento externo; los assets se leen por Graphics y Audio.
 */
public class AndroidFileStore implements FileStore {

    private final String externalStoragePath;

    public AndroidFileStore(AssetManager assets) {
        // The path is computed once, with a trailing separator so that file names can be
        // concatenated to it directly.
        this.externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator;
    }

    @Override
    public boolean fileExists(String file) {
        return new File(externalStoragePath + file).exists();
    }

    @Override
    public InputStream openInput(String file) throws IOException {
        return new FileInputStream(externalStoragePath + file);
    }

    @Override
    public OutputStream openOutput(String file) throws IOException {
        return new FileOutputStream(externalStoragePath + file);
    }

    @Override
    public OutputStream openExportOutput(String file) throws IOException {
        // The true flag opens the file in append mode, so each export adds to what earlier saves
        // wrote.
        return new FileOutputStream(externalStoragePath + file, true);
    }
}
