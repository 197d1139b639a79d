/*
 * Rewrites datos-servidor.dat in place. getTexto reads the whole file first, and crear then
 * truncates the file and writes back each line, replacing any line that holds a proxy-host,
 * proxy-port or url tag with a new tag built from the constructor values.
 */
package sms.gui;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class DatosServidor {

	private String servidor, proxy_ip, proxy_port, sms_home;
	
	public DatosServidor(String sms_home, String servidor, String proxy_ip, String proxy_port)
	{
		this.servidor = servidor;
		this.proxy_ip = proxy_ip;
		this.proxy_port = proxy_port;
		this.sms_home = sms_home;
	}
	
	/**
	 * Joins lines with ";" so crear can split them again. A missing file gives "", so crear writes
	 * an empty file.
	 */
	private String getTexto()
	{
		
		BufferedReader entrada = null;
		String texto = new String();
		String s = new String();
		
		try {
			FileReader fr = 
			new FileReader(sms_home+"/conf/datos-servidor.dat");
			entrada =  new BufferedReader(fr);
		
			while((s=entrada.readLine())!=null){
				texto += s + ";" ;
			}
		
			entrada.close();
			
		} catch (FileNotFoundException fnfex) {
			System.out.println("Archivo no encontrado: " + fnfex);
		}catch (IOException e) {}
		
		return texto;
	}
	
	public void crear() throws IOException
	{
		
		BufferedWriter bw = null;
		PrintWriter salida = null;
		
		try {
			
			String texto = this.getTexto();
			
			// Splitting on ";" drops blank lines and breaks any line that contains ";" into two
			// lines.
			StringTokenizer st = new StringTokenizer(texto,";");
			
			// Must come after getTexto, because opening the FileWriter truncates the file that was
			// just read.
			bw = new BufferedWriter(new FileWriter(sms_home+"/conf/datos-servidor.dat"));
			salida = new PrintWriter(bw);
			
			while (st.hasMoreTokens())
			{
				String token = st.nextToken();
				if(token.indexOf("<proxy-host>") != -1)
					token = "<proxy-host>"+proxy_ip+"</proxy-host>";
				if(token.indexOf("<proxy-port>") != -1)
					token = "<proxy-port>"+proxy_port+"</proxy-port>";
				// A whole matching line is replaced, and "-1" keeps the stored url line as it was.
				if(token.indexOf("<url>") != -1)
					if(!servidor.equals("-1"))
					token = "<url>"+servidor+"</url>";
				
				salida.println(token);
			}
			
			salida.close();
			
		} catch (Exception e) {
			throw e;
		}
		
	
	}
	
	
}
