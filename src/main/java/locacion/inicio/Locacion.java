package locacion.inicio;

import aereo.util.Lista;
import locacion.util.Util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class Locacion {
	
	private Composite parent;
	private String cdPais;
	private Lista locaciones;
	private String subTitulo;
	
	/** 
	 * Crea un objeto tipo Locacion
	 */
	public Locacion(Composite parent, String cdPais, String subTitulo) {
		// Nothing is validated here; initLocacion runs at once and uses parent immediately, so
		// parent must not be null.
		this.parent = parent;
		this.cdPais = cdPais;
		this.subTitulo = subTitulo;
		initLocacion();
	}
	
	public Locacion(){}
	
	/**
	 * Genera la ventana
	 */
	private void initLocacion(){
		Label label = new Label(parent.getShell(), SWT.NONE);
		label.setSize(200,20);
		label.setLocation(10,10);		
		label.setText("Seleccione " + subTitulo + ":");
		
		locaciones = new Lista(parent.getShell());
		locaciones.setUbicacion(10,40);
		locaciones.setTamaño(0,225);
		// The list shows only the text before '#' in each ';'-separated entry of the country's
		// file, which is named after cdPais.
		locaciones.setValores(Util.getListado(cdPais + ".properties",";",0,-1,"#"));
		locaciones.getLista();
	}
	
	/**
	 * obtener el codigo de la locacion seleccionada
	 */
	public String getCDLocacion(){
		String cdLocacion = new String();
		try{
			String locacion = locaciones.getText();
			String[] lst = Util.getListado(cdPais + ".properties",";",-1,-1,null);
			for(int i=0;i<lst.length;i++){
				String line = lst[i];
				// Lines are matched on the text before '#'. A line without '#' throws, and the
				// exception leaves the result as an empty string.
				if(locacion.equals(line.substring(0,line.indexOf("#")))){
					// Skips '#' and the two-letter country code that starts each location code, so
					// "SANTIAGO#CLSCL" gives "SCL", the IATA code the location fields ask for.
					cdLocacion = line.substring(line.indexOf("#")+3,line.length());
					break;
				}
			}
		}catch(Exception e){e.printStackTrace();}
		return cdLocacion;
	}
	
}
