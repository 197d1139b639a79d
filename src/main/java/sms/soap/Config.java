/*
 * Loads connection settings for one SGDA home: proxy values and the first SOAP connection from
 * conf/datos-servidor.dat, and login and clave from conf/privados.dat. All values live in static
 * fields, so each new Config overwrites what every existing instance returns. getTipoDocumento
 * re-reads the server file through getDoc and searches its document types.
 */
package sms.soap;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.io.File;

public class Config {
private static String usuario = null;
private static String password = null;
private static String servidor = null;
private static String home = null;
private static String nombreServidor = null;
private static String proxyUserName = null;
private static String proxyPassword = null;
private static String proxyHost = null;
private static String proxyPort = null;


public Config(String home) throws Exception {
	// home is set before any check, so it changes even when the constructor then throws.
	Config.home = home;
	
	documentWrapper doc = null;
	File fhome = new File(home);
	if ( !fhome.exists()) {
		throw new Exception("\tEl directorio " + fhome.getPath() + " no existe");	
	}
	
	File fserver = new File(home+"/conf/datos-servidor.dat");
	if( !fserver.exists()) {
		throw new Exception("\tEl archivo " + fserver.getPath() + " no existe");		
	}
	
	doc = new documentWrapper( fserver);
	
	proxyUserName = doc.getAttribute("proxy-user-name");
	proxyPassword = doc.getAttribute("proxy-password");
	proxyHost = doc.getAttribute("proxy-host");
	proxyPort = doc.getAttribute("proxy-port");
	
	AttrContainer conexion = doc.getContainer("conexiones-soap");
	// Only the first item of conexiones-soap is used for the URL and the server name.
	servidor = conexion.getItem(0).getAttribute("url");
	nombreServidor = conexion.getItem(0).getAttribute("nombre");
	
	File fuser = new File(home+"/conf/privados.dat");
	if ( !fuser.exists()) {
		throw new Exception("\tEl archivo " + fuser.getPath() + " no existe");
	}
	doc = new documentWrapper(fuser);
	usuario = doc.getAttribute("login");
	password = doc.getAttribute("clave");
}

public TipoDocumento getTipoDocumento(String codigo, String version, ContainerItem docServidor) {
	// Returns the first type whose codigo and version attributes both equal the arguments exactly;
	// a null item, a missing tipos-documentos container or no match gives null.
	if(docServidor==null) {
		return null;
	}	

	AttrContainer tiposDocumentos = docServidor.getContainer("tipos-documentos");
	
	if( tiposDocumentos==null ) {
		return null;
	}
	
	for(int i = 0; i<tiposDocumentos.size(); i++ ) {
		ContainerItem d = tiposDocumentos.getItem(i);
		if(d.getAttribute("codigo")!=null && d.getAttribute("codigo").equals(codigo) ) {
			if( d.getAttribute("version")!=null && d.getAttribute("version").equals(version) ) {
				return new TipoDocumento(this, d);
			}		
		}
	}
	return null;
	
}

public TipoDocumento getTipoDocumento(String codigo, String version) {

	
	documentWrapper doc = null;
	try {
		// A getDoc failure and a missing file both end in null, the latter through the null check
		// in the three-argument overload.
		doc = getDoc();
	} catch(Exception ex) {
		return null;
	}
	
	return getTipoDocumento(codigo, version, doc);
		
	
}

/**
 * Reads the file afresh on each call with no caching, and returns null when it does not exist.
 */
public documentWrapper getDoc() throws Exception {
	
	String path = getHome()+"/conf/datos-servidor.dat";
	File f = new File(path);
	
	if ( ! f.exists()) {
		return null;
	}
	return new documentWrapper(f);

}

public String getServer() {
	return servidor;
}

public String getUsuario() {
	return usuario;
}

public String getPassword() {
	return password;
}

public String getNombreServidor() {
	return nombreServidor;
}

public String getHome() {
	return home;
}

public String getUsuarioProxy() {
	return proxyUserName;
}
public String getPasswordProxy() {
	return proxyPassword;
}

public String getHostProxy() {
	return proxyHost;
}
public String getPortProxy() {
	return proxyPort;
}


}
