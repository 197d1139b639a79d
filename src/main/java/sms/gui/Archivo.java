/*
 * Maps the six Campo fields of the login form onto the conf files. crear turns each field into a
 * stored value and, when both conf files exist under the chosen home, passes them to Privados and
 * DatosServidor. leer builds the launcher arguments from the proxy and home fields. Fields are
 * read on every call, so both methods see the form as it is at that moment.
 */
package sms.gui;

import java.io.File;
import java.util.Vector;

public class Archivo {

	private Campo campo1;
	private Campo campo2;
	private Campo campo3;
	private Campo campo4;
	private Campo campo5;
	private Campo campo6;
	
	
	public Archivo(Campo campo1, Campo campo2, Campo campo3,
			Campo campo4, Campo campo5, Campo campo6){
		
		this.campo1 = campo1;
		this.campo2 = campo2;
		this.campo3 = campo3;
		this.campo4 = campo4;
		this.campo5 = campo5;
		this.campo6 = campo6;
		 
	}
	
	
	
	/**
	 * A blank field or "<Default>" (any case) falls back to "USUARIO", "PASSWORD", "-1" (keep the
	 * stored url), an empty proxy, or "c:\SMSv3.0". Returns "1" on success, otherwise (conf files
	 * missing or not written) the home path.
	 */
	public String crear()
	{
	
		String usuario = new String();
		String pass = new String();
		String servidor = new String();
		String proxy_ip = new String();
		String proxy_port = new String();
		String sms_home = new String();
		
		
		try {
			
			if (!campo1.getText().toUpperCase().equals("<DEFAULT>") && !campo1.getText().equals(""))
			{usuario = campo1.getText();}
			else  
			{usuario = "USUARIO";}
			
			if (!campo2.getText().toUpperCase().equals("<DEFAULT>") && !campo2.getText().equals(""))
			{pass = campo2.getText();}
			else  
			{pass = "PASSWORD";}
			
			if (!campo3.getText().toUpperCase().equals("<DEFAULT>") && !campo3.getText().equals(""))
			{servidor = "http://"+campo3.getText();}
			else 
			{servidor = "-1";}
			
			if (!campo4.getText().toUpperCase().equals("<DEFAULT>") && !campo4.getText().equals(""))
			{proxy_ip = campo4.getText();}
			else 
			{proxy_ip = "";}
			
			if (!campo5.getText().toUpperCase().equals("<DEFAULT>") && !campo5.getText().equals(""))
			{proxy_port = campo5.getText();}
			else 
			{proxy_port = "";}
			
			
			
			if (!campo6.getText().toUpperCase().equals("<DEFAULT>") && !campo6.getText().equals(""))
			{sms_home = campo6.getText();}
			else
			{sms_home = "c:\\SMSv3.0";}
			
			
			
			// Both files must already exist under the home; nothing is created here, and if either
			// is missing the home path is returned.
			File p = new File(sms_home+"/conf/privados.dat");
			File d = new File(sms_home+"/conf/datos-servidor.dat");
			
			if (p.exists() && d.exists())
			{
				// Privados is written before DatosServidor, so if it throws, the server file stays
				// unchanged and the home path is returned.
				Privados privados = new Privados(sms_home, usuario, pass);
				privados.crear();
				
				DatosServidor ds = new DatosServidor(sms_home, servidor, proxy_ip, proxy_port);
				ds.crear();
			}
			else
			{	
				return sms_home;
			}
						
		 	} catch (Exception e) {
				e.printStackTrace();
				return sms_home;
			}
		
		return "1";
	}
	
	/**
	 * Normally returns two elements: "-p" only when both proxy IP and port are filled (IP filled
	 * but port blank gives "-1"), then the home path with the same c:\SMSv3.0 fallback crear uses.
	 */
	public Vector leer()
	{
		
		Vector vct = new Vector();
		String proxy = new String();
		String home = new String();
		
		try {
			if(!campo4.getText().toUpperCase().equals("<DEFAULT>") && !campo4.getText().equals("") && !campo5.getText().toUpperCase().equals("<DEFAULT>") && !campo5.getText().equals("")){
			proxy = "-p";
			vct.add(proxy);}
			else vct.add("-1");
			
			if(!campo6.getText().toUpperCase().equals("<DEFAULT>") && !campo6.getText().equals(""))
			{home = campo6.getText();
			vct.add(home);}
			else vct.add("c:\\SMSv3.0");
			
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return vct;
	}
}
