package renvovik.app.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ficheros del juego: la configuración, el esquema y los resultados exportados.
 */
public interface FileStore {

    /**
     * Names are relative to the store's root. AndroidFileStore puts them on external storage.
     */
    public boolean fileExists(String file);

    public InputStream openInput(String file) throws IOException;

    /** Crea el fichero o lo sobrescribe. */
    public OutputStream openOutput(String file) throws IOException;

    /** Añade al final del fichero, creándolo si no existe. */
    public OutputStream openExportOutput(String file) throws IOException;
}
