/*
 * Shows a country picker: a label and a list filled with the text before '#' of each ';'-separated
 * entry in paises.properties. Each getter reads the file again, finds the entry whose name equals
 * the selected text, and cuts one part out of it. With no match, or on any exception, it returns
 * an empty string.
 */
package locacion.inicio;

import aereo.util.Lista;
import locacion.util.Util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class Pais {
	
	private Composite parent;
	private Lista paises;
	private String subTitulo;
	
	/** 
	 * Crea un objeto tipo Pais
	 */
	public Pais(Composite parent, String subTitulo) {
		this.parent = parent;
		this.subTitulo = subTitulo;		
		initPais();
	}
	
	/**
	 * Genera la ventana
	 */
	private void initPais(){		
		Label label = new Label(parent,SWT.NONE);
		label.setSize(200,20);
		label.setLocation(10,10);		
		label.setText("Seleccione el País " + subTitulo + ":");
		
		paises = new Lista(parent);
		paises.setUbicacion(10,40);
		paises.setTamaño(0,275);
		// Offset 0 and "#" make getListado keep only the name before '#', which is the text the
		// getters compare against.
		paises.setValores(Util.getListado("paises.properties",";",0,-1,"#"));
		paises.getLista();
	}
	
	/**
	 * obtener el codigo del país seleccionado
	 */
	public String getCDPais(){
		String cdPais = new String();
		try{
			String pais = paises.getText();
			String[] lst = Util.getListado("paises.properties",";",-1,-1,null);
			for(int i=0;i<lst.length;i++){
				String line = lst[i];
				if(pais.equals(line.substring(0,line.indexOf("#")))){
					// For an entry such as "CHILE#12-CL" this gives "CL", everything after the
					// first '-'.
					cdPais = line.substring(line.indexOf("-")+1,line.length());
					break;
				}
			}
		}catch(Exception e){e.printStackTrace();}
		return cdPais;
	}
	
	/**
	 * obtener el nombre del país seleccionado
	 */
	public String getNMPais(){
		String nmPais = new String();
		try{
			String pais = paises.getText();
			String[] lst = Util.getListado("paises.properties",";",-1,-1,null);
			for(int i=0;i<lst.length;i++){
				String line = lst[i];
				if(pais.equals(line.substring(0,line.indexOf("#")))){
					nmPais = line.substring(0,line.indexOf("#"));
					break;
				}
			}
		}catch(Exception e){e.printStackTrace();}
		return nmPais;
	}
	
	/**
	 * obtener el identificador del país seleccionado
	 */
	public String getIDPais(){
		String idPais = new String();
		try{
			String pais = paises.getText();
			String[] lst = Util.getListado("paises.properties",";",-1,-1,null);
			for(int i=0;i<lst.length;i++){
				String line = lst[i];
				if(pais.equals(line.substring(0,line.indexOf("#")))){
					// The same entry gives "12", the text between '#' and the first '-'. An entry
					// without '-' makes substring throw, so the empty string is returned.
					idPais = line.substring(line.indexOf("#")+1,line.indexOf("-"));
					break;
				}
			}
		}catch(Exception e){e.printStackTrace();}
		return idPais;
	}
	
}
