package sms.soap;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.apache.soap.Constants;
import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.apache.soap.transport.http.SOAPHTTPConnection;

/**
 * Client for the Documentos SOAP service at one URL, with optional proxy settings.
 */
public class ServidorSOAP{
  private String
	proxyUserName	=	null,
	proxyPassword	=	null,
	proxyHost		=	null,
	proxyPort		=	null;

  private String strUrl =null; //url de SOAP

  private boolean
	useProxy	=	false;//usar proxy o no

  /**
   * useProxy is fixed here; the proxy setters only accept values when it is true.
   */
  public ServidorSOAP(String strUrl, boolean useProxy) throws Exception{
      if (strUrl!=null){
		this.strUrl			=	strUrl;
		this.useProxy		=	useProxy;
      }else
         throw new Exception("Parámetro strUrl no puede ser nulo");
  }

  public documentWrapper consultaDocumento(Documento documento, String user,
                               String password) throws Exception{
      // These parameter names are capitalized differently from the other operations and must match
      // what the server expects.
      String nombreParametros[]={"DocType","Reference","User","Pwd"};
      String valorParametros[]={
         documento.getTipoDocumento().getCodigo(), documento.getNumeroReferencia(),
         user, password
      };
      String ret=(String)invocaServicio("Documentos","getDocumentStatus",nombreParametros,valorParametros);
      return(new documentWrapper(ret));
  }

  /**
   * The server reply is not used; a failure is seen only as a thrown exception.
   */
  public void enviaDocumento(Documento documento, String user,
                               String password) throws Exception{
      String nombreParametros[]={"login","clave","numeroReferencia","xml"};
      String valorParametros[]={
         user, password, documento.getNumeroReferencia(), documento.getDocXML().toXMLOnlyData()
      };
      String ret=(String)invocaServicio("Documentos","enviaDocumento",nombreParametros,valorParametros);
  }

  public documentWrapper getXMLDocumento(String user, String password,
                                         Documento documento) throws Exception{
      String nombreParametros[]={"login", "clave", "Id"};
      // The download needs the id the server assigned, stored on the local XML as
      // id-documento-servidor.
      Long id=documento.getDocXML().getLongAttribute("id-documento-servidor");
      if (id==null)
         throw new Exception("El documento no tiene el atributo id-documento-servidor. "+
                             "No se puede descargar una nueva versión desde el servidor");
      String valorParametros[]={user, password, id.toString()};
      try{
         String ret=(String)invocaServicio("Documentos","getXMLDocumento",nombreParametros,valorParametros);
         documentWrapper r=new documentWrapper(ret);
         // A reply of a different document type is treated as a server refusal, and its Mensaje
         // attribute becomes the error text; the server type is trimmed before comparing, the
         // local one is not.
         if (!(r.getDocType().trim().equals(documento.getDocXML().getDocType())))
            throw new Exception(r.getAttribute("Mensaje"));
         return(r);
      }catch(Exception E){
         E.printStackTrace();
         throw new Exception("No se puede descargar una nueva versión del documento desde el servidor.\n"+
                             "El error retornado es: "+E.getMessage());
      }
  }

  /**
   * Returns 1 for a valid user, 0 for any other answer, and 2 when the call fails or returns null.
   */
  public int isUserValido(String user, String pwd){
    int valid=0;
    String retValue="false";
    //name of parameters
    String nmParam[]={"user","pwd"};
    String valParam[]={user,pwd};
    try{
      retValue=(String)invocaServicio("Documentos","validaUser",nmParam,valParam);
      if (retValue.equals("true")) {valid=1;}//usuario válido
      else{valid=0; }
     }
     catch(Exception e){valid=2;/*problema de comunicación del servicio*/
       e.printStackTrace();}
    return valid;
  }

  /**
   * The result always starts with "cabecera" followed by the server rows, or holds "error" if the
   * call fails, including when the server returns null; callers must test for "error", not just
   * for size.
   */
  public Vector getDocsTramitados(String user,String pwd, String fcDesde,
            	String fcHasta,String tpDoc,String version){
    //vector que contiene el encabezado y los docs tramitados
    Vector retValue=new Vector();
    String nmParam[]={"user","pwd","fcDesde","fcHasta","tpDoc","version"};
    String valParam[]={user,pwd,fcDesde,fcHasta,tpDoc,version};

    try{
            Vector tmp=(Vector) invocaServicio("Documentos",
              "getDctosTramitados",nmParam,valParam);
            //debe traerme un Vector
            if (!tmp.isEmpty()){
            	retValue.add("cabecera");

              for (int i=0;i<tmp.size();i++)//recorro el vector
                //agrego cada elemento
                retValue.add(tmp.get(i));
            	return retValue;
            }
            else{
            	retValue.add("cabecera");
            }

    } catch (Exception e){
    	retValue.add("error");
        e.printStackTrace();
    }
    return retValue;
  }

  public Vector getDocTramitado(String user, String pwd,String nroRef,String tpDoc,
                                String version, String tpAccion){

	    Vector retValue=new Vector();

      String nmParam[]={
        "user", "pwd", "nroRef", "tpDoc", "version", "tpAccion"
      };
      String valParam[]={user, pwd, nroRef, tpDoc, version, tpAccion};

        try{
            Vector tmp=(Vector) invocaServicio("Documentos",
              "getDctoTramitado", nmParam, valParam);
            //debe traerme un Vector
            if (!tmp.isEmpty()){
	            retValue.add("cabecera");

        	    //recorro el vector
                for (int i=0; i<tmp.size(); i++)
    	            //agrego cada elemento
	                retValue.add(tmp.get(i));

                return retValue;
            } else
            	retValue.add("cabecera");

        } catch (Exception e){
    	    retValue.add("error");
            e.printStackTrace();
        }
        return retValue;
  }

  /**
   * Only a status of "2" counts as processed; unknown documents, other states and failures all
   * give false, so a failure cannot be told apart from a pending document.
   */
  public boolean isDocProcesado(String user,String pwd,String nroRef){
    String nmParam[]={"user","pwd","nroRef"};
    String valParam[]={user,pwd,nroRef};
    String status;
    try{
        status=(String)invocaServicio("Documentos","getDocStatus",nmParam,valParam);
        if (status!=null)//si el doc fue encontrado
            if (status.equals("2")) return true;//está procesado
    }catch(Exception e){
        e.printStackTrace();
        return false;
    }
    return false;
  }

  /**
   * A failure yields the literal "error"; a null return value from the server is passed through as
   * null.
   */
  public String getDocsAprobados(String user, String pwd,String idServ){
     String retValue="";
    String nmParam[]={"user","pwd","idServ"};
    String valParam[]={user,pwd,idServ};
    try{
            retValue=(String)
              invocaServicio("Documentos","getDocsAprobados",nmParam,valParam);
      //debe traerme un String
        }
        catch(Exception e){retValue="error";/*problema de comunicación del servicio*/
          e.printStackTrace();}
        return retValue;
  }

  public Vector getDetLogDocsRechazados(String user, String pwd, String nroRef,
                                        String tpDoc){
	    Vector retValue=new Vector();
      String nmParam[]={"user","pwd","nroRef","tpDoc"};
      String valParam[]={user,pwd,nroRef, tpDoc};

        try{
            Vector tmp=(Vector)invocaServicio("Documentos",
              "getDetLogDocsRechazados",nmParam,valParam);
            //debe traerme un Vector
            if (!tmp.isEmpty()){
            	retValue.add("cabecera");
              for (int i=0;i<tmp.size();i++)//recorro el vector
                //agrego cada elemento
                retValue.add(tmp.get(i));
            	return retValue;
            }
            else{
            	retValue.add("cabecera");
            }
        }
        catch(Exception e){
        	retValue.add("error");/*problema de comunicación del servicio*/
          e.printStackTrace();
        }
        return retValue;
  }

  public Vector getPaises(String user, String pwd){
    Vector retValue=new Vector();
    String nmParam[]={"user","pwd"};
    String valParam[]={user,pwd};
    try{
        byte[] input=uzBytes((byte[])invocaServicio("Documentos",
              "getPaises",nmParam,valParam));
        // The payload is records ending in ";", each as detail#id#code; "A#1#X;B#2#Y;" gives two
        // rows. Every record, the last included, must end in ";" with nothing after it, or
        // substring fails and "error" is appended after the rows already added.
        if (input.length>0){
          retValue.add("cabecera");
          // Bytes are decoded with the platform default charset.
          String obj=new String(input);//el objeto
          int i=0;
          while (obj.length()>0){
              //toma una parte hasta el ;
            String st1=obj.substring(0,obj.indexOf(";"));
            // Only the record is trimmed, so whitespace between records is dropped before the
            // first "#".
            st1=st1.trim();//quito espacios y enter
              //corre al cursor y saca el detalle del pais
            String st2=st1.substring(0,st1.indexOf("#"));
            st1=st1.substring(st1.indexOf("#")+1,st1.length());
              //corre al cursor y saca el Id de pais
            String st3=st1.substring(0,st1.indexOf("#"));
            String st4=st1.substring(st1.indexOf("#")+1,st1.length());
            obj=obj.substring(obj.indexOf(";")+1,obj.length());//corro el objeto
              //añadir elemento nuevo
            Hashtable loc=new Hashtable();
            loc.put("pais",st2);//detalle del pais
            loc.put("id_pais",st3);//ID del pais
            loc.put("cod_pais",st4);//codigo del pais
            retValue.add(loc);//añade un pais al vector
            i++;
          }
          return retValue;
        }
        else
          retValue.add("cabecera");
    }
    catch(Exception e){
        // If parsing fails midway, "error" follows "cabecera" and the rows already read, so it may
        // not be the only element.
        retValue.add("error");//problema de comunicación del servicio
        e.printStackTrace();
    }
    return retValue;
  }

  public Vector getLocaciones(String user, String pwd,String idPais){
    Vector retValue=new Vector();
    //localizaciones para idPais
    String nmParam[]={"user","pwd","idPais"};
    String valParam[]={user,pwd,idPais};
    try{
        byte[] input=uzBytes((byte[])invocaServicio("Documentos",
              "getLocacionesPais",nmParam,valParam));
        // Same layout as getPaises: locacion#cod_locacion#cod_pais; records.
        if (input.length>0){
          retValue.add("cabecera");
          String obj=new String(input);//el objeto
          int i=0;
          while (obj.length()>0){
              //toma una parte hasta el ;
            String st1=obj.substring(0,obj.indexOf(";"));
            st1=st1.trim();//quito espacios y enter
              //corre al cursor y saca el detalle de la locacion
            String st2=st1.substring(0,st1.indexOf("#"));
            st1=st1.substring(st1.indexOf("#")+1,st1.length());
              //corre al cursor y saca el Id de locacion
            String st3=st1.substring(0,st1.indexOf("#"));
            String st4=st1.substring(st1.indexOf("#")+1,st1.length());
            obj=obj.substring(obj.indexOf(";")+1,obj.length());//corro el objeto
              //añadir elemento nuevo
            Hashtable loc=new Hashtable();
            loc.put("locacion",st2);//detalle de la locacion
            loc.put("cod_locacion",st3);//ID de la locacion
            loc.put("cod_pais",st4);//ID del pais
            retValue.add(loc);//añade una locacion al vector
            i++;
          }
          return retValue;
        }
        else
          retValue.add("cabecera");
    }
    catch(Exception e){
        retValue.add("error");//problema de comunicación del servicio
        e.printStackTrace();
    }
    return retValue;
  }

  /**
   * Expects zlib-format data; the output buffer starts at the compressed size and grows as needed.
   * Corrupt or truncated data throws DataFormatException.
   */
  public byte[] uzBytes(byte[] bIn) throws DataFormatException{//retorna los bytes descomprimidos
      Inflater decompressor = new Inflater();
      decompressor.setInput(bIn);
     // Create an expandable byte array to hold the decompressed data
     ByteArrayOutputStream bos = new ByteArrayOutputStream(bIn.length);
     // Decompress the data
     byte[] buf = new byte[1024];
     while (!decompressor.finished()) {
       try {
         int count = decompressor.inflate(buf);
         if (count == 0 && (decompressor.needsInput() || decompressor.needsDictionary()))
           throw new DataFormatException("Datos comprimidos incompletos");
         bos.write(buf, 0, count);
       }
       catch (Exception e) {
          decompressor.end();
          throw e;
      }
     }
     decompressor.end();
     try {
       bos.close();
     }catch (Exception e) {
       e.printStackTrace();
     }
     return bos.toByteArray();
  }


  /**
   * Every call goes to the target URI "urn:tuxpan:" plus uri, with all parameters sent as
   * SOAP-encoded strings; the value is returned as is, and null when the response carries no
   * return value.
   */
  private Object invocaServicio(String uri,String metodo,String[] nombreParametros,
  			String[] valorParametros)
  throws Exception,IllegalArgumentException{
  	Parameter result				=	null;
	Response response				=	null;
  	String faultMsg=null; //mensaje-SOAP

    try{
    	URL url		=	new URL(strUrl);
    	// We have the Call object now, let's set it up
    	Call call	=	new Call();
    	call.setTargetObjectURI("urn:tuxpan:"+uri);
   		call.setMethodName(metodo);

    	call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
    	SOAPHTTPConnection HTTPTransport			=	new SOAPHTTPConnection();

	    // A transport is attached to the call only when a proxy user or host was set; otherwise
	    // the call keeps its default transport.
	    if (useProxy){//el servidor usa proxy
	        if (proxyUserName!=null){
	              // Use the SOAPHTTPConnection so we can authenticate
	            HTTPTransport	=	new SOAPHTTPConnection();

	              // Input a proxy username and password.
	              HTTPTransport.setProxyUserName(proxyUserName); // <-Needed
	              HTTPTransport.setProxyPassword(proxyPassword); // <-Needed
              call.setSOAPTransport(HTTPTransport);
	        }
        	if (proxyHost!=null){
        		if (HTTPTransport==null)
        			HTTPTransport	=	new SOAPHTTPConnection();
        		HTTPTransport.setProxyHost(proxyHost);
        	  	if (proxyPort!=null)
					HTTPTransport.setProxyPort(Integer.valueOf(proxyPort));
        		call.setSOAPTransport(HTTPTransport);
	      }
    	}//fin si use Proxy

    	// Build	the param array
    	Vector params	=	new Vector();
		call.setParams(params);

		// create and add the String parameter
		if (nombreParametros!=null){
			// valorParametros must have at least as many entries as nombreParametros, or the index
			// error is rethrown as a local invocation error.
			for (int j=0;j<nombreParametros.length;j++)
				params.addElement(new Parameter(nombreParametros[j],
				String.class,
						valorParametros[j],  null));
		}

		response = call.invoke(url, ""/*SOAPActionURI*/);
		// Check the response.
		if (response.generatedFault()) {
		  faultMsg = response.getFault().getFaultString();
          // The empty exception only jumps to the catch below, which builds the real message from
          // faultMsg; any other IllegalArgumentException raised in this block lands there too,
          // with faultMsg still null.
          throw new IllegalArgumentException("");
		} else {
          	result = response.getReturnValue();
            if (result==null) return null;
		  	return(result.getValue());
		}
	  }//fin try
	  catch(IllegalArgumentException E){
  	  	throw new IllegalArgumentException("Error en la respuesta recibida desde el servidor :\n"+
                                         	"\t"+faultMsg);
      }
      catch(SOAPException ESoap){
      	throw new Exception(
			ESoap.getClass().getName()+
			"\n\tusando url "+strUrl+
			"\n\t"+ESoap.getMessage()+
			"\n\t*** Posiblemente usted no tiene servicio de red en este momento"
	    );
      }
      catch(Exception E){
          E.printStackTrace();
        throw new Exception("Error local invocando servicio usando "+strUrl+":\n\t"+
                            E.getMessage());
      }
  }

  /**
   * Proxy values are read on each call, so they can be set after construction.
   */
  public void setProxyHost(String proxyHost) throws Exception{
  		if (useProxy)//solo si el servidor usa proxy
			this.proxyHost	=	proxyHost;
		else
			throw new Exception("El servidor no usa Proxy");
  }

  public void setProxyPort(String proxyPort) throws Exception{
  		if (useProxy)//solo si el servidor usa proxy
			this.proxyPort	=	proxyPort;
		else
			throw new Exception("El servidor no usa Proxy");
  }

  public void setProxyPassword(String proxyPassword) throws Exception{
	if (useProxy)//solo si el servidor usa proxy
		this.proxyPassword	=	proxyPassword;
	else
		throw new Exception("El servidor no usa Proxy");
  }

  public void setProxyUserName(String proxyUserName) throws Exception{
  	if (useProxy)//solo si el servidor usa proxy
		this.proxyUserName	=	proxyUserName;
	else
		throw new Exception("El servidor no usa Proxy");
  }
}
