package aereo.util;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Widget;

/**
 * <p>Title: Util</p>
 * <p>Description: Utilidades de los formularios: listados, fechas, RUT y archivos.</p>
 *
 */
public class Util {

	public static String getPATH() {
		return locacion.util.Util.getPATH();
	}

	/**
	 * Entradas separadas por ';' de src/aereo/util/properties/<file>, sin espacios.
	 */
	public static String[] getListado(String file) {
		Vector vct = new Vector();
		try {
			String texto = new String(Files.readAllBytes(new File(getPATH() + "/src/aereo/util/properties/" + file).toPath()), StandardCharsets.UTF_8);
			String[] entradas = texto.split(";");
			for (int i = 0; i < entradas.length; i++)
				if (!entradas[i].trim().equals(""))
					vct.add(entradas[i].trim());
		} catch (Exception e) { e.printStackTrace(); }
		return (String[]) vct.toArray(new String[vct.size()]);
	}

	/**
	 * Posición de valor en el listado de file, -1 si no está.
	 */
	public static int getSelected(String valor, String file) {
		String[] listado = getListado(file);
		for (int i = 0; i < listado.length; i++)
			if (listado[i].equals(valor))
				return i;
		return -1;
	}

	/**
	 * modo 3: dd-MM-yyyy; modo 1: dd-MM-yyyy HH:mm.
	 */
	public static String getDate(int modo, Calendar c) {
		return new SimpleDateFormat(modo == 3 ? "dd-MM-yyyy" : "dd-MM-yyyy HH:mm").format(c.getTime());
	}

	/**
	 * Lleva una fecha escrita (dd/MM/yyyy, dd.MM.yyyy, con o sin hora) a dd-MM-yyyy.
	 */
	public static String transformaFecha(String fecha) {
		String f = fecha.trim().replace('/', '-').replace('.', '-');
		return f.indexOf(' ') < 0 ? f : f.substring(0, f.indexOf(' '));
	}

	/**
	 * Retorna la fecha dd-MM-yyyy si es una fecha real; si no, lanza IllegalArgumentException.
	 */
	public static String validaFormFecha(String f) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		sdf.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date d = sdf.parse(f, pos);
		if (d == null || pos.getIndex() != f.length())
			throw new IllegalArgumentException("Fecha inválida: " + f);
		return sdf.format(d);
	}

	/**
	 * RUT chileno "dígitos-DV": módulo 11 con pesos 2 a 7; 11 da 0 y 10 da K.
	 */
	public static boolean isRutValido(String rut) {
		if (rut == null || !rut.trim().matches("\\d+-[\\dkK]"))
			return false;
		String numero = rut.trim().substring(0, rut.trim().indexOf('-'));
		int suma = 0, peso = 2;
		for (int i = numero.length() - 1; i >= 0; i--) {
			suma += (numero.charAt(i) - '0') * peso;
			peso = peso == 7 ? 2 : peso + 1;
		}
		int dv = 11 - suma % 11;
		String esperado = dv == 11 ? "0" : dv == 10 ? "K" : String.valueOf(dv);
		return esperado.equalsIgnoreCase(rut.trim().substring(rut.trim().length() - 1));
	}

	/**
	 * Borra los archivos de getPATH()/dir; la carpeta queda.
	 */
	public static void cleanDir(String dir) {
		File[] archivos = new File(getPATH() + "/" + dir).listFiles();
		if (archivos != null)
			for (int i = 0; i < archivos.length; i++)
				if (archivos[i].isFile())
					archivos[i].delete();
	}

	/**
	 * Retorna el recurso (fuente, imagen) y lo libera cuando se destruye el control w que lo usa.
	 */
	public static <T extends Resource> T libera(Widget w, final T recurso) {
		w.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				recurso.dispose();
			}
		});
		return recurso;
	}

	public static void cleanGrilla(Table grilla) {
		grilla.removeAll();
	}

	/**
	 * Agrega la marca como primer elemento de la raíz del documento del archivo.
	 */
	public static void setMarcaDocEnviado(String file, String marca) {
		try {
			String texto = leer(file);
			int raiz = texto.indexOf('<');
			while (texto.charAt(raiz + 1) == '?' || texto.charAt(raiz + 1) == '!')
				raiz = texto.indexOf('<', raiz + 1);
			int fin = texto.indexOf('>', raiz) + 1;
			escribir(file, texto.substring(0, fin) + "\n" + marca + texto.substring(fin));
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Cambia el nombre de las etiquetas viejo por nuevo en el archivo.
	 */
	public static void setNuevoTag(String viejo, String nuevo, String file) {
		try {
			escribir(file, leer(file).replace("<" + viejo + ">", "<" + nuevo + ">").replace("</" + viejo + ">", "</" + nuevo + ">"));
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * null si la referencia tiene '<' o '>'; si no, la referencia sin los caracteres que un
	 * nombre de archivo no admite.
	 */
	public static String transformaNumeroRefANombreArchivo(String nroRef) {
		if (nroRef == null || nroRef.indexOf('<') >= 0 || nroRef.indexOf('>') >= 0)
			return null;
		return nroRef.replaceAll("[/\\\\:*?\"|]", "_");
	}

	/**
	 * Escribe en mensajes la anulación de la guía idServ para que Start.procesaEntrada la envíe.
	 */
	public static void envioAnulacionGA(String nroRef, String idServ, String contenido) {
		try {
			new File(getPATH() + "/mensajes").mkdirs();
			documentWrapper doc = new documentWrapper("<Documento tipo=\"GA\" version=\"2.0\"/>");
			doc.setAttribute("numero-referencia", nroRef);
			doc.setAttribute("tipo-accion", "N");
			doc.setAttribute("id-documento-servidor", idServ);
			doc.setAttribute("contenido", contenido);
			doc.saveToFile(new File(getPATH() + "/mensajes/SNA-GA-2.0-" + transformaNumeroRefANombreArchivo(nroRef) + ".xml"));
		} catch (Exception e) { e.printStackTrace(); }
	}

	private static String leer(String file) throws Exception {
		return new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
	}

	private static void escribir(String file, String texto) throws Exception {
		Files.write(new File(file).toPath(), texto.getBytes(StandardCharsets.UTF_8));
	}
}
