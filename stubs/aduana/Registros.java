/*
 * Stand-in for the customs document service: the documents it has been sent, the state rules it
 * applies to them and the locations it serves. Records live in <data-folder>/registros.xml; a fresh
 * data folder starts from the seed records of stubs/aduana/semillas.xml.
 */
package aduana;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class Registros {
	/** A manifest's acceptance number is this plus its server id. */
	static final long BASE_ACEPTACION = 100000;

	static class Registro {
		String tipo, versionTipo, nroRef, nroRefOrig, estado, fecha, xml = "";
		long idServ;
		int version;
		List<String> log = new ArrayList<>();
	}

	private final List<Registro> lista = new ArrayList<>();
	private final File archivo, fuente;

	Registros(File datos, File fuente) throws Exception {
		this.fuente = fuente;
		datos.mkdirs();
		archivo = new File(datos, "registros.xml");
		leer(archivo.exists() ? archivo : new File(fuente, "semillas.xml"));
		guardar();
	}

	/** The folder of the stand-in's data files: stubs/aduana under the working directory or the build. */
	static File fuente() throws Exception {
		File f = new File("stubs/aduana");
		if (f.isDirectory())
			return f;
		File clases = new File(Registros.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		return new File(clases.getParentFile().getParentFile(), "stubs/aduana");
	}

	// ---------------------------------------------------------------- sending

	/** Records a sent document by its tipo-accion (I, M, A, N) and answers its state. */
	synchronized String recibir(String xml) throws Exception {
		Element raiz = parse(xml).getDocumentElement();
		String tipo = raiz.getAttribute("tipo"), ref = hijo(raiz, "numero-referencia");
		String accion = hijo(raiz, "tipo-accion"), id = hijo(raiz, "id-documento-servidor");
		String error = null;
		if (!tipo.equals("PELDATRA") && !tipo.equals("GA"))
			error = "Tipo de documento desconocido: " + tipo;
		else if (ref.isEmpty())
			error = "Falta el número de referencia";
		else if (accion.equals("I") || accion.isEmpty()) {
			Registro previo = buscar(tipo, ref);
			if (previo != null)
				error = "El número de referencia " + ref + " ya fue enviado (Id " + previo.idServ + ")";
			else {
				Registro r = nuevo(raiz, ref, xml, "aceptado");
				r.idServ = siguienteId();
				if (tipo.equals("PELDATRA"))
					r.nroRef = String.valueOf(BASE_ACEPTACION + r.idServ);
			}
		} else if (accion.equals("M") || accion.equals("A") || accion.equals("N")) {
			// M and A name the document by id-documento-servidor when given, else by its nroRef
			// (a manifest's acceptance number); N always by id-documento-servidor.
			Registro r = !id.isEmpty() ? porId(tipo, id) : accion.equals("N") ? null : porNroRef(tipo, ref);
			boolean aceptado = r != null && (r.estado.equals("aceptado") || r.estado.equals("modificado"));
			boolean conformado = r != null && (r.estado.equals("conformado") || r.estado.equals("aclarado"));
			if (r == null)
				error = "No existe el documento " + (id.isEmpty() ? ref : "con Id " + id);
			else if (accion.equals("A") ? !conformado : !aceptado)
				error = "El documento " + r.nroRef + " está " + r.estado + ": no admite la acción " + accion;
			else {
				r.estado = accion.equals("M") ? "modificado" : accion.equals("A") ? "aclarado" : "anulado";
				if (!accion.equals("N"))
					r.version++;
				r.xml = xml;
				r.fecha = ahora();
			}
		} else
			error = "Tipo de acción desconocido: " + accion;
		if (error != null)
			nuevo(raiz, ref, xml, "rechazado").log.add("E " + error);
		guardar();
		return error == null ? "aceptado" : "rechazado";
	}

	private Registro nuevo(Element raiz, String ref, String xml, String estado) {
		Registro r = new Registro();
		r.tipo = raiz.getAttribute("tipo");
		r.versionTipo = raiz.getAttribute("version");
		r.nroRef = r.nroRefOrig = ref;
		r.estado = estado;
		r.fecha = ahora();
		r.xml = xml;
		lista.add(r);
		return r;
	}

	private long siguienteId() {
		long max = 1000;
		for (Registro r : lista)
			max = Math.max(max, r.idServ);
		return max + 1;
	}

	/** "yyyy-MM-dd HH:mm:ss.S" with one digit after the point, as the screens expect. */
	private static String ahora() {
		long t = System.currentTimeMillis();
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)) + "." + (t % 1000) / 100;
	}

	private Registro buscar(String tipo, String ref) {
		for (Registro r : lista)
			if (r.tipo.equals(tipo) && !r.estado.equals("rechazado") && (r.nroRefOrig.equals(ref) || r.nroRef.equals(ref)))
				return r;
		return null;
	}

	private Registro porNroRef(String tipo, String ref) {
		for (Registro r : lista)
			if (r.tipo.equals(tipo) && !r.estado.equals("rechazado") && r.nroRef.equals(ref))
				return r;
		return null;
	}

	private Registro porId(String tipo, String id) {
		for (Registro r : lista)
			if ((tipo == null || r.tipo.equals(tipo)) && r.idServ != 0 && String.valueOf(r.idServ).equals(id.trim()))
				return r;
		return null;
	}

	// ---------------------------------------------------------------- queries

	/** Records of the type sent between the two dates (dd-MM-yyyy, inclusive). */
	synchronized Vector<Hashtable<String, String>> tramitados(String desde, String hasta, String tipo, String version) throws Exception {
		String d = isoDia(desde), h = isoDia(hasta);
		Vector<Hashtable<String, String>> v = new Vector<>();
		for (Registro r : lista) {
			String dia = r.fecha.substring(0, 10);
			if (deTipo(r, tipo, version) && dia.compareTo(d) >= 0 && dia.compareTo(h) <= 0)
				v.add(fila(r));
		}
		return v;
	}

	/** Records of the type whose nroRef or nroRefOrig is the reference. */
	synchronized Vector<Hashtable<String, String>> tramitado(String ref, String tipo, String version) {
		Vector<Hashtable<String, String>> v = new Vector<>();
		for (Registro r : lista)
			if (deTipo(r, tipo, version) && (r.nroRef.equals(ref) || r.nroRefOrig.equals(ref)))
				v.add(fila(r));
		return v;
	}

	synchronized boolean procesado(String ref) {
		for (Registro r : lista)
			if (r.nroRef.equals(ref) || r.nroRefOrig.equals(ref))
				return true;
		return false;
	}

	/** The current XML of the document with that server id, "" when unknown. */
	synchronized String xml(String idServ) {
		Registro r = porId(null, idServ);
		return r == null ? "" : r.xml;
	}

	/** Log lines of the latest rejected document of the type with that reference. */
	synchronized Vector<String> log(String ref, String tipo) {
		Vector<String> v = new Vector<>();
		for (Registro r : lista)
			if (r.tipo.equals(tipo) && r.estado.equals("rechazado") && (r.nroRef.equals(ref) || r.nroRefOrig.equals(ref)))
				v = new Vector<>(r.log);
		return v;
	}

	/** "locacion#cod_locacion#cod_pais;" records of the country with that id. */
	String locaciones(String idPais) throws Exception {
		StringBuilder sb = new StringBuilder();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				new FileInputStream(new File(fuente, "locaciones.txt")), "UTF-8"))) {
			for (String linea; (linea = in.readLine()) != null;) {
				String[] c = linea.split("#");
				if (!linea.startsWith("#") && c.length == 4 && c[0].equals(idPais.trim()))
					sb.append(c[2]).append('#').append(c[3]).append('#').append(c[1]).append(';');
			}
		}
		return sb.toString();
	}

	private static boolean deTipo(Registro r, String tipo, String version) {
		return r.tipo.equals(tipo) && (version.isEmpty() || r.versionTipo.equals(version));
	}

	private static Hashtable<String, String> fila(Registro r) {
		Hashtable<String, String> h = new Hashtable<>();
		h.put("nroRef", r.nroRef);
		h.put("nroRefOrig", r.nroRefOrig);
		h.put("estado", r.estado);
		h.put("fecha", r.fecha);
		h.put("version", String.valueOf(r.version));
		h.put("idServ", String.valueOf(r.idServ));
		return h;
	}

	private static String isoDia(String ddMMyyyy) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
		f.setLenient(false);
		try {
			return new SimpleDateFormat("yyyy-MM-dd").format(f.parse(ddMMyyyy.trim()));
		} catch (java.text.ParseException e) {
			throw new Exception("Fecha inválida (dd-MM-yyyy): " + ddMMyyyy);
		}
	}

	// ---------------------------------------------------------------- storage

	private void leer(File f) throws Exception {
		NodeList l = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getElementsByTagName("registro");
		for (int i = 0; i < l.getLength(); i++) {
			Element e = (Element) l.item(i);
			Registro r = new Registro();
			r.idServ = Long.parseLong(e.getAttribute("idServ"));
			r.tipo = e.getAttribute("tipo");
			r.versionTipo = e.getAttribute("versionTipo");
			r.nroRef = e.getAttribute("nroRef");
			r.nroRefOrig = e.getAttribute("nroRefOrig");
			r.estado = e.getAttribute("estado");
			r.fecha = e.getAttribute("fecha");
			r.version = Integer.parseInt(e.getAttribute("version"));
			for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
				if (n.getNodeName().equals("log"))
					r.log.add(n.getTextContent());
				else if (n.getNodeName().equals("xml"))
					r.xml = n.getTextContent();
			lista.add(r);
		}
	}

	private void guardar() throws Exception {
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element raiz = (Element) d.appendChild(d.createElement("registros"));
		for (Registro r : lista) {
			Element e = (Element) raiz.appendChild(d.createElement("registro"));
			e.setAttribute("idServ", String.valueOf(r.idServ));
			e.setAttribute("tipo", r.tipo);
			e.setAttribute("versionTipo", r.versionTipo);
			e.setAttribute("nroRef", r.nroRef);
			e.setAttribute("nroRefOrig", r.nroRefOrig);
			e.setAttribute("estado", r.estado);
			e.setAttribute("fecha", r.fecha);
			e.setAttribute("version", String.valueOf(r.version));
			for (String s : r.log)
				e.appendChild(d.createElement("log")).setTextContent(s);
			if (!r.xml.isEmpty())
				e.appendChild(d.createElement("xml")).setTextContent(r.xml);
		}
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.setOutputProperty(OutputKeys.CDATA_SECTION_ELEMENTS, "xml");
		File tmp = new File(archivo.getPath() + ".tmp");
		t.transform(new DOMSource(d), new StreamResult(tmp));
		if (!tmp.renameTo(archivo) && !(archivo.delete() && tmp.renameTo(archivo)))
			throw new Exception("No se puede escribir " + archivo);
	}

	private static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	/** Text of the first child element with that name, "" when missing. */
	private static String hijo(Element e, String nombre) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && n.getNodeName().equals(nombre))
				return n.getTextContent().trim();
		return "";
	}
}
