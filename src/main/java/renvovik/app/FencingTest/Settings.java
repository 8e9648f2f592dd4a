package renvovik.app.FencingTest;

import renvovik.app.framework.FileStore;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Contiene todos los parámetros de configuración del juego.
 * Carga todos los valores de configuración desde el fichero testConfigggu
 * Guardará los valores de configuración en ese mismo fichero.
 */
public class Settings {

	/**
	 * Defaults used when load is not called or fails before reaching a field.
	 */
	public static boolean soundEnabled = true;

    public static int targetGeometry = 5;
    public static int debugMode = 0;
	
	public static int openTargets = 12;
	public static double delay = 0;
	public static double maxOpenWait = 3;
    public static double closeTime = 1.5;
    public static String userName = "ninguno";
    public static boolean loadError = false;

    public static boolean showValuesPrepared = true;
    public static boolean showPointsOnClose = true;
    /**
     * Comma-separated list, each value followed by a comma; read by getTargetValue.
     */
    public static String targetValues = "1,1,1,1,1,1,1,1,1,";

    public static int maxOnScreen = 4;

    public static double simultaneousProb = 0.5;
    public static int maxSimultaneous = 3;

    public static double doubleProb = 0.20;
    public static double tripleProb = 0.10;

    /**
     * Carga todos los valores de configuración desde el fichero indicado,
     * o desde .testConfigggu si la ruta está vacía.
     * 
     * @param fileStore Instancia del FileStore
     * @param path Ruta del fichero de configuración en el FileStore
     */
    public static void load(FileStore fileStore, String path){
		// The file is read line by line in a fixed order that must match the write order in save.
		BufferedReader in = null;
		try {
			
			// An empty path reads the internal file ".testConfigggu"; any other path is opened
			// through openInput.
			if (path.equals("")){				
				in = new BufferedReader(new InputStreamReader(fileStore.openInput(".testConfigggu")));
			}else{
				in = new BufferedReader(new InputStreamReader(fileStore.openInput(path)));				
			}
			
			// A missing line makes readLine return null; parseBoolean then gives false, while
			// parseInt, parseDouble and toString fail and set loadError.
			userName = in.readLine();
			
			soundEnabled = Boolean.parseBoolean(in.readLine());
			targetGeometry = Integer.parseInt(in.readLine());
			targetValues = in.readLine().toString();
            showValuesPrepared =  Boolean.parseBoolean(in.readLine());
            showPointsOnClose =  Boolean.parseBoolean(in.readLine());
			openTargets = Integer.parseInt(in.readLine());
			maxOpenWait = Double.parseDouble(in.readLine());
            closeTime = Double.parseDouble(in.readLine());
            doubleProb = Double.parseDouble(in.readLine());
            tripleProb = Double.parseDouble(in.readLine());
            maxOnScreen = Integer.parseInt(in.readLine());
            simultaneousProb = Double.parseDouble(in.readLine());
            maxSimultaneous = Integer.parseInt(in.readLine());

		}  catch(IOException ioe){
			loadError = true;
		}catch (NumberFormatException | NullPointerException nfe){
			loadError = true;
		}finally{
			try {
				if(in!=null){
					in.close();
                }
			} catch (IOException ioe) {

			}
		}
	}

    /**
     * Devuelve el valor de la diana
     *
     * @param identifier diana a obtener su valor
     * @return int value valor de la diana solicitada
     */
    public static int getTargetValue(int identifier){

        // Returns 1 when the list is empty or the identifier is not reached.
        int value = 1;
        int i = 1;
        boolean last = false;

        String tempTargetValues = targetValues;

        tempTargetValues = tempTargetValues.trim();

        if (!tempTargetValues.equals("")){
            while (!last && tempTargetValues.indexOf(',') != -1){
                int index = tempTargetValues.indexOf(',');
                // Each item must end with a comma; with "1,2," identifier 2 returns 2.
                String tempValor = tempTargetValues.trim().substring(0, index).trim();
                tempTargetValues = tempTargetValues.substring(index + 1, tempTargetValues.length()).trim();
                // Identifiers start at 1; a value that is not a number throws
                // NumberFormatException from here.
                if (i == identifier){
                    value = Integer.parseInt(tempValor);
                    last = true;
                }
                i++;
            }
        }
        return value;
    }

	/**
	 * Guarda todos los valores de configuración en el fichero indicado.
	 * Si la ruta no está vacía se exporta con etiquetas descriptivas.
	 * @param fileStore Instancia del FileStore.
	 * @param path Ruta donde se almacenará la configuración del usuario como un fichero.
	 */
	public static void save(FileStore fileStore, String path){
		BufferedWriter out = null;
		// Export mode writes a label line before each value, so an exported file has a different
		// layout from the one load reads.
		boolean export = false;
		// Cleared first, so that after a save the flag tells of that save alone.
		loadError = false;
		try {
			
			if (path.equals("")){				
				out = new BufferedWriter(new OutputStreamWriter(fileStore.openOutput(".testConfigggu")));
			}else{
				// A non-empty path goes to openExportOutput, not to the internal store.
				out = new BufferedWriter(new OutputStreamWriter(fileStore.openExportOutput(path)));
                export = true;
            }
			
			if (export){
				out.write("* Configuracion Usada");
				out.write("\n");
				out.write("\n");
			}
			
			if (export){
				out.write("Usuario");
				out.write("\n");				
			}
			out.write(userName);
			out.write("\n");
			
			if (export){
				out.write("Sonido");
				out.write("\n");				
			}
			out.write(Boolean.toString(soundEnabled));
			out.write("\n");				

			if (export){
				out.write("Geometr\u00eda de Dianas");
				out.write("\n");				
			}
			out.write(Integer.toString(targetGeometry));
			out.write("\n");

            if (export){
                out.write("Valores de las Dianas");
                out.write("\n");
            }
            out.write(targetValues);
            out.write("\n");

            if (export){
                out.write("Ver Valores en Preparado");
                out.write("\n");
            }
            out.write(Boolean.toString(showValuesPrepared));
            out.write("\n");

            if (export){
                out.write("Var Puntos al Cerrar");
                out.write("\n");
            }
            out.write(Boolean.toString(showPointsOnClose));
            out.write("\n");

            if (export){
                out.write("Num de Dianas a Abrir");
                out.write("\n");
            }
            out.write(Integer.toString(openTargets));
            out.write("\n");

            if (export){
                out.write("Tmp Espera Apertura Max");
                out.write("\n");
            }
            out.write(Double.toString(maxOpenWait));
            out.write("\n");

            if (export){
                out.write("Tiempo Cierre Dianas");
                out.write("\n");
            }
            out.write(Double.toString(closeTime));
            out.write("\n");

            if (export){
                out.write("Prob de Dianas Dobles");
                out.write("\n");
            }
            out.write(Double.toString(doubleProb));
            out.write("\n");

            if (export){
                out.write("Prob de Dianas Triples");
                out.write("\n");
            }
            out.write(Double.toString(tripleProb));
            out.write("\n");

            if (export){
                out.write("Num Max de Dianas en Pantalla");
                out.write("\n");
            }
            out.write(Integer.toString(maxOnScreen));
            out.write("\n");

            if (export){
                out.write("Prob de Simult\u00e1neas");
                out.write("\n");
            }
            out.write(Double.toString(simultaneousProb));
            out.write("\n");

            if (export){
                out.write("Num Max de Dianas Simult\u00e1neas");
                out.write("\n");
            }
            out.write(Integer.toString(maxSimultaneous));
            out.write("\n");

            // Two trailing blank lines end every file; load stops before them.
            out.write("\n");
            out.write("\n");

        } catch(IOException ioe){
            // Write failures set the same loadError flag that load uses.
            loadError = true;
        } finally{
            try {
                if(out!=null){
                    out.close();
                }
            } catch (IOException ioe){
                loadError = true;
            }
        }
    }
}
