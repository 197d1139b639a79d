/*
 * Stand-in for the customs document service "Documentos" (urn:tuxpan:Documentos, Apache SOAP RPC
 * over HTTP), which cannot be had here. It answers the calls sms.soap.ServidorSOAP makes, from what
 * it has been sent (Registros), with the replies encoded by Apache SOAP as the real service's are.
 * Start: java ... aduana.ServicioDocumentos <port> <data-folder>
 */
package aduana;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.Properties;
import java.util.zip.Deflater;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.soap.Constants;
import org.apache.soap.Envelope;
import org.apache.soap.Fault;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.RPCConstants;
import org.apache.soap.rpc.Response;
import org.apache.soap.rpc.SOAPContext;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ServicioDocumentos {
	static final String URI = "urn:tuxpan:Documentos";

	private final Registros registros;
	private final Properties usuarios = new Properties();
	private final SOAPMappingRegistry smr = new SOAPMappingRegistry();

	ServicioDocumentos(File datos) throws Exception {
		File fuente = Registros.fuente();
		registros = new Registros(datos, fuente);
		try (InputStream in = new FileInputStream(new File(fuente, "usuarios.properties"))) {
			usuarios.load(in);
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("Uso: aduana.ServicioDocumentos <puerto> <carpeta-datos>");
			System.exit(2);
		}
		HttpServer s = iniciar(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Servicio de documentos en http://localhost:" + s.getAddress().getPort()
				+ "/soap/servlet/rpcrouter, datos en " + new File(args[1]).getAbsolutePath());
	}

	/** Starts the service on the port (0: a free one) with its records in the data folder. */
	public static HttpServer iniciar(int puerto, File datos) throws Exception {
		ServicioDocumentos servicio = new ServicioDocumentos(datos);
		HttpServer server = HttpServer.create(new InetSocketAddress(puerto), 0);
		server.createContext("/", servicio::atender);
		server.start();
		return server;
	}

	private void atender(HttpExchange ex) {
		try {
			String nombre = "", uri = URI;
			Response r;
			SOAPContext ctx = new SOAPContext();
			try {
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				f.setNamespaceAware(true);
				Envelope env = Envelope.unmarshall(f.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement());
				Element metodo = (Element) env.getBody().getBodyEntries().get(0);
				nombre = metodo.getLocalName();
				uri = metodo.getNamespaceURI();
				// Each child of the method element is one SOAP-encoded parameter.
				Hashtable<String, Object> p = new Hashtable<>();
				for (Node n = metodo.getFirstChild(); n != null; n = n.getNextSibling())
					if (n instanceof Element) {
						Parameter par = (Parameter) smr.unmarshall(Constants.NS_URI_SOAP_ENC,
								RPCConstants.Q_ELEM_PARAMETER, n, ctx).value;
						if (par.getValue() != null)
							p.put(par.getName(), par.getValue());
					}
				Object valor = llamar(uri, nombre, p);
				r = new Response(uri, nombre, new Parameter("return", valor.getClass(), valor, null),
						null, null, Constants.NS_URI_SOAP_ENC, ctx);
			} catch (Exception e) {
				Fault fault = new Fault();
				fault.setFaultCode(Constants.FAULT_CODE_SERVER);
				fault.setFaultString(e.getMessage() != null ? e.getMessage() : e.toString());
				r = new Response(uri, nombre, fault, null, null, Constants.NS_URI_SOAP_ENC, ctx);
			}
			StringWriter w = new StringWriter();
			r.buildEnvelope().marshall(w, smr, ctx);
			byte[] salida = w.toString().getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			ex.sendResponseHeaders(r.generatedFault() ? 500 : 200, salida.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(salida);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	private Object llamar(String uri, String metodo, Hashtable<String, Object> p) throws Exception {
		if (!URI.equals(uri))
			throw new Exception("Servicio desconocido: " + uri);
		String user = texto(p, p.containsKey("login") ? "login" : "user");
		String pwd = texto(p, p.containsKey("clave") ? "clave" : "pwd");
		boolean valido = pwd.equals(usuarios.getProperty(user));
		if (metodo.equals("validaUser"))
			return String.valueOf(valido);
		if (!valido)
			throw new Exception("Usuario o clave incorrectos");
		switch (metodo) {
		case "enviaDocumento":
			return registros.recibir(texto(p, "xml"));
		case "getDctosTramitados":
			return registros.tramitados(texto(p, "fcDesde"), texto(p, "fcHasta"), texto(p, "tpDoc"), texto(p, "version"));
		case "getDctoTramitado":
			return registros.tramitado(texto(p, "nroRef"), texto(p, "tpDoc"), texto(p, "version"));
		case "getDocStatus":
			return registros.procesado(texto(p, "nroRef")) ? "2" : "0";
		case "getDocsAprobados":
			return registros.xml(texto(p, "idServ"));
		case "getDetLogDocsRechazados":
			return registros.log(texto(p, "nroRef"), texto(p, "tpDoc"));
		case "getLocacionesPais":
			return comprimir(registros.locaciones(texto(p, "idPais")));
		default:
			throw new Exception("Método desconocido: " + metodo);
		}
	}

	private static String texto(Hashtable<String, Object> p, String nombre) {
		Object v = p.get(nombre);
		return v == null ? "" : v.toString();
	}

	/** zlib (Deflater) of the UTF-8 text; an empty text still gives a complete stream. */
	private static byte[] comprimir(String texto) throws Exception {
		Deflater d = new Deflater();
		d.setInput(texto.getBytes("UTF-8"));
		d.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		while (!d.finished())
			out.write(buf, 0, d.deflate(buf));
		d.end();
		return out.toByteArray();
	}
}
