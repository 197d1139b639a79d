package locacion.util;

import aereo.util.BarraEstado;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import sms.soap.Start;

public class Util {
	
	private static String PATH;
	private static String[] sms;
	private static Composite parent;
	private static String idPais;
	
	/**
	 * Crea un objeto 'Util'
	 */
	public Util() {
		initUtil();
	}
	
	public static void main(String[] args) {
		// Runs only with arguments. They are kept in sms and passed on to Start.main before each
		// query.
		if(args.length>0){
			sms = args;
			new Util();
		}
	}
	
	public static void setParent(Composite comp){
		parent = comp;
	}
	
	/**
	 * Both setParent and setIdPais must be called before new Util(), because initUtil uses parent
	 * and idPais right away.
	 */
	public static void setIdPais(String id){
		idPais = id;
	}

	/**
	 * Actualiza el fichero local de locaciones con las obtenidas del servidor
	 */
	private void initUtil(){
		String lineL = new String();
		try{
			/** BarraEstado Conectando... **/
			Shell shell = new Shell(parent.getDisplay(),SWT.APPLICATION_MODAL|SWT.CLOSE);
			shell.setSize(340,70);
			shell.setLocation(350,300);
			shell.setText("Conectando...");
			shell.setImage(aereo.util.Util.libera(shell, new Image(parent.getDisplay(), "src/img/logo.jpg")));
			BarraEstado be = new BarraEstado(shell,100);		
			be.getPb().setSelection(80*20);
			shell.open();

			/** obtener locaciones **/
			Vector l = getLocaciones(idPais);

			shell.close();
			
			// Element 0 is a status marker; "error" means the server could not be reached.
			// Location records start at element 1.
			if(!l.get(0).toString().equals("error")){
				if(l.size()>1){				
					Hashtable locaciones = (Hashtable)l.get(1);
					lineL = new String();
					// cod_pais from the first record becomes the first token, and
					// crearLocacionProp uses that token as the file name.
					lineL = lineL + locaciones.get("cod_pais") + ";";
	
					shell = new Shell(parent.getDisplay(),SWT.APPLICATION_MODAL|SWT.CLOSE);
					shell.setSize(340,70);
					shell.setLocation(350,300);
					shell.setText("Actualizando Locaciones...");
					shell.setImage(aereo.util.Util.libera(shell, new Image(parent.getDisplay(), "src/img/logo.jpg")));
					be = new BarraEstado(shell,l.size());			
					shell.open();
					
					Thread.sleep(2000);
					// Starts at 1, so the first record is written as a location too.
					for(int j=1;j<l.size();j++){
						locaciones = (Hashtable)l.get(j);
						lineL = lineL + locaciones.get("locacion") + "#" +
								locaciones.get("cod_locacion") + ";";
						// The bar advances 20 units per record; for example, record 3 sets it to
						// 60.
						be.getPb().setSelection((j*20));
					}
						
					shell.close();
					
					/** crear fichero 'locaciones' **/
					if(!crearLocacionProp(new StringTokenizer(lineL,";")))
						throw new Exception("No se escribió el fichero de locaciones");
					
					MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_INFORMATION|SWT.YES);
					msnBox.setText("SDA");
					msnBox.setMessage("Locaciones actualizadas exitosamente");
					msnBox.open();
				}
				else{
					MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_WARNING|SWT.YES);
					msnBox.setText("SDA");
					msnBox.setMessage("No a sido posible realizar la acción. No hay registros para actualizar.");
					msnBox.open();	
				}
			}
			else{
				MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR|SWT.YES);
				msnBox.setText("SDA");
				msnBox.setMessage("Error en respuesta del Servidor. Posiblemente " +
						"usted no tiene servicio de red en este momento");
				msnBox.open();
			}
		}
		catch(Exception e){
			e.printStackTrace();
			MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR|SWT.YES);
			msnBox.setText("SDA");
			msnBox.setMessage("No ha sido posible actualizar las Locaciones.");
			msnBox.open();
		}
	}
	
	/**
	 * Retorna un vector con las locaciones de un país; si falla, solo la marca "error"
	 */
	private Vector getLocaciones(String idPais){
		Vector retValue = new Vector();
		try{
			Start start = new Start();
			start.main(sms);
			retValue = start.getLocaciones(idPais);
		}
		catch(Exception e){e.printStackTrace(); retValue.add("error");}
		return retValue;
	}
	
	/**
	 * Crea el fichero que contiene los paises
	 */
	public static void crearPaisProp(StringTokenizer paises){
		BufferedWriter bw = null;
		PrintWriter salida = null;
		try {
			// Overwrites paises.properties, writing each token on its own line with its ';'
			// restored.
			bw = new BufferedWriter(new FileWriter(getPATH() + "/src/locacion/properties/paises.properties"));
			salida = new PrintWriter(bw);
			while(paises.hasMoreTokens())
				salida.println(paises.nextToken()+";");
			salida.close();
		} 
		catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Crea un fichero con las locaciones del país indicado; retorna false si no lo pudo crear
	 */
	public static boolean crearLocacionProp(StringTokenizer locaciones){
		BufferedWriter bw = null;
		PrintWriter salida = null;
		try {
			// The first token is the file name and the rest are location entries. If there are no
			// tokens, nextToken throws, the exception is caught, no file is written and false is
			// returned.
			String titulo = locaciones.nextToken();
			// Rejecting '/', '\\' and ':' keeps the file inside the properties directory.
			if(!esNombreFichero(titulo))
				throw new IllegalArgumentException("Nombre de fichero no válido: " + titulo);
			bw = new BufferedWriter(new FileWriter(getPATH() + "/src/locacion/properties/" + titulo + ".properties"));
			salida = new PrintWriter(bw);
			while(locaciones.hasMoreTokens())
				salida.println(locaciones.nextToken()+";");
			salida.close();
			return !salida.checkError();
		} 
		catch (Exception e) {e.printStackTrace();}
		return false;
	}
	
	/**
	 * Indica si el texto es un nombre de fichero sin rutas ni unidades
	 */
	private static boolean esNombreFichero(String nombre){
		return nombre.indexOf('/')<0 && nombre.indexOf('\\')<0 && nombre.indexOf(':')<0;
	}
	
	/**
	 * Obtener el PATH donde se encuentra el proyecto
	 */
	public static String getPATH(){
		File f = null;
		try{
			f = new File(".");
			// The path is recomputed from the working directory on every call. Callers append
			// '/'-separated paths to it. If this fails, the previous value (possibly null) is
			// returned.
			PATH = f.getCanonicalPath();
		}
		catch(Exception e){e.printStackTrace();}
		return PATH;
	}
	
	/**
	 * Obtener un listado de archivo, en este caso todos los paises y locaciones
	 * se obitene de esta forma '<locaciones>' y '<paises>'
	 */
	public static String[] getListado(String file, String caracter, int desde, int hasta, String c){
		Vector vct = new Vector();
		String[] listado = null;
		BufferedReader entrada = null;
		String texto = new String();
		String s = new String();
		try {
			FileReader fr = new FileReader(getPATH() + "/src/locacion/properties/" + file);
			entrada = new BufferedReader(fr);
			// Lines are concatenated with no separator, so an entry is split only by caracter and
			// never by a line break.
			while ((s = entrada.readLine()) != null)
				texto = texto + s;
			entrada.close();
			StringTokenizer st = new StringTokenizer(texto,caracter);
			while(st.hasMoreTokens()){
				String token = st.nextToken();
				// With desde and hasta both set, a fixed range is kept. With desde and c set, the
				// text from desde up to the first c is kept. Otherwise the whole token is kept.
				if(desde!=-1 && hasta!=-1)
					token=token.substring(desde,hasta);
				else
					if(desde!=-1 && c!=null)
						token=token.substring(desde,token.indexOf(c));
				vct.add(token);
			}
			listado = new String[vct.size()];
			for(int i=0;i<vct.size();i++)
				listado[i] = (String)vct.get(i);
			return listado;
		} 
		catch (Exception e){e.printStackTrace();}
		// Returns null if the file cannot be read or a token lacks c.
		return listado;			
	}
	
}
