/*
 * Represents a document folder backed by a directory on disk, which is created on construction if
 * absent. It counts and lists the files there, wraps each non-directory file as a Documento, and
 * checks for existing names or reference numbers. It moves a Documento in by saving its XML here,
 * deleting its old file and pointing the Documento at this folder and its new file.
 */
package sms.soap;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

public class CarpetaDoc extends Carpeta {
private String path;

public CarpetaDoc(String nombre, String directorio) {
	super(nombre);
	this.path = directorio;
	File d = new File(path);
	if(!d.exists()) {
		try {
			d.mkdirs();
		}catch(Exception ex) {
			System.err.println("\tERROR: No se puede crear el directorio " + path + ":" + ex.getMessage());
		}
	}
}

public String getPath() {
	return path;
}

/**
 * Counts every entry, directories included; if the directory cannot be listed, the resulting
 * exception yields 0.
 */
public long getNumeroElementos() {
	try {
		return new File(getPath()).list().length;
	}catch(Exception ex) {
		return 0;
	}
}

/**
 * Checks only whether a file with the document's file name exists in this directory.
 */
public boolean contieneDocumento(Documento documento) throws Exception {
	File archivo = new File(getPath() + "/" + documento.getNombreArchivo());
	return archivo.exists();
}

public boolean contieneNumeroReferencia(Documento documento) throws Exception {

	  // Builds a lowercase prefix "server-type-version-" and the suffixes "-reference." or
	  // "-reference-". For example, with server S1, type T, version 2 and reference 99, the name
	  // "s1-t-2-a-99.xml" matches through "-99."; both parts may appear anywhere in the name.
	  String part1 = documento.getCodigoServidor()+"-"+documento.getCodigoTipoDocumento()+"-"+documento.getVersionTipoDocumento()+"-";
	  String part2 = "-"+documento.getNumeroReferencia();
	  
	  final String nombre1 = part1.toLowerCase();
	  final String nombre2A = part2.toLowerCase()+".";
	  final String nombre2B = part2.toLowerCase()+"-";


	  File dir = new File(getPath());

	  // busca los archivos ".xml" con el servidor, tipo, version y numero de referencia
	  String[] found = dir.list(
		 
		new FilenameFilter() {
		  public boolean accept(File carpeta, String fileName) {
			  String name = fileName.toLowerCase();
			 if (name.endsWith(".xml") && (name.indexOf(nombre1)>=0) && ((name.indexOf(nombre2A)>=0) || (name.indexOf(nombre2B)>=0)))
			 {
				 return true;
			 }
			 
			 
			 return false;
		  }
		} );

	  if ( found.length > 0 ) {
		  return true;
	  } else {
		  return false;
	  }
}

public void mueveDocumento(Documento documento) throws Exception {
	mueveDocumento( documento, false);
}
public void mueveDocumento(Documento documento, boolean sobreEscribe) throws Exception {
	File archivo = new File(getPath() + "/" + documento.getNombreArchivo());
	if(archivo.exists() && (!sobreEscribe)) {
		try {
			int i = 0;
			archivo = null;

			do {
				i++;	
				archivo = new File(getPath() + "/" + this.getNombre() + "-"+i+"-" + documento.getNombreArchivo());
			} while( archivo.exists());
		} catch(Exception exx ) {
			exx.printStackTrace();
		}
	}

	File archivoOriginal = documento.getArchivoOrigen();
	boolean agrego = false;
	boolean borro = false;

	try {
		documento.getDocXML().saveToFile(archivo);
		agrego = true;
		// The source file is deleted only when it differs from the target, so saving a document
		// onto its own file keeps it.
		if( (archivoOriginal!=null) && (! archivoOriginal.getCanonicalPath().equals(archivo.getCanonicalPath()))) {
			archivoOriginal.delete();
		}
	} catch(Exception ex) {
		// If the save succeeded but a later step threw, the source file is deleted before the
		// error is rethrown with only its message.
		if(agrego && (!borro)) {
			documento.getArchivoOrigen().delete();
		}
		throw new Exception(ex.getMessage());
	}
	borro = true;
	// The Documento is updated only after a successful save.
	documento.setCarpeta(this);
	documento.setArchivoOrigen(archivo);
}

public int getNumeroDocumentos() {

	File dir = new File(getPath());

	// lista los archivos ".xml"
	File[] archivos = dir.listFiles(
		new FileFilter() {
		  // Counts non-directory files whose name ends in .xml, ignoring case.
		  public boolean accept(File f) {
			  
			 if (f.isDirectory()) {
				 return false;
			 }
			 
			 String name = f.getName().toLowerCase();
			 if (name.endsWith(".xml"))
			 {
				 return true;
			 }
			 
			 
			 return false;
		  }
		} );

	return archivos.length;
}

public Documento[] getDocumentos() {

	File dir = new File(getPath());

	// lista todos los archivos que no son directorios
	File[] archivos = dir.listFiles(
		new FileFilter() {
		  public boolean accept(File f) {
			  
			 if (f.isDirectory()) {
				 return false;
			 }
			 
			 
			 return true;
		  }
		} );
	
	// A directory that cannot be listed yields an empty array.
	if(archivos==null) {
		return new Documento[0];
	}

	Documento ret[] = new Documento[archivos.length];

	for( int i=0; i< archivos.length; i++) {
		try {
			ret[i] = new Documento(archivos[i], this);
		} catch(Exception ex) {
			// A file that Documento cannot parse leaves a null slot, so the array length still
			// equals the file count and callers must skip nulls.
			ret[i] = null;
			try {
				System.err.println("\tError recorriendo documentos en la carpeta " + this);
				System.err.println("\tNo se reconoce el archivo " + archivos[i].getCanonicalPath() + " como un documento valido");
				System.err.println(ex.getMessage());
			} catch( Exception ex3) {
				System.err.println(ex3.getMessage());
			}
		}
	}
	return ret;
}
}
