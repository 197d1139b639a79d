/*
 * Shows a drop-down of package types read from tipo-bulto.properties and maps the chosen name back
 * to the code stored after '#'. The file holds "name#code;" entries, which getListado reads as one
 * string split on ';'. main is a separate entry point that rebuilds that file from a database
 * function returning a cursor of tp_bulto and cod_bulto values.
 */
package aereo.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleTypes;
import oracle.jdbc.driver.OracleDriver;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * <p>Title: TipoBulto</p>
 * <p>Description: Lista con los Tipos de Bulto disponibles.</p>
 *
 */
public class TipoBulto {
    private Composite parent;
    private Lista tpBultos;

    public TipoBulto(Composite parent) {
        this.parent = parent;
        initTipoBulto();
    }

    /**
     * The list is filled with only the part before '#' of each entry, so "CAJA#BX;" shows as
     * "CAJA". The Lista label width is 0, so its placeholder label takes no space and the combo
     * starts at x = 10.
     */
    private void initTipoBulto() {
        Label label = new Label(parent, SWT.NONE);
        label.setSize(200, 20);
        label.setLocation(10, 10);
        label.setText("Seleccione el Tipo de Bulto:");
        tpBultos = new Lista(parent);
        tpBultos.setUbicacion(10, 40);
        tpBultos.setTamaño(0, 275);
        tpBultos.setValores(getListado("tipo-bulto.properties", ";", 0, -1, "#"));
        tpBultos.getLista();
    }

    //***************************************************
    //******* Métodos Get Cod Tipo de Bulto ************
    //*************************************************
    
    public String getCDTPBulto() {
        // Compares the selection with the text before '#' in each entry and returns the text after
        // it. This gives the same result as getIDTPBulto, or an empty string when nothing matches
        // or reading fails.
        String cdTPBulto = new String();
        try {
            String tpBulto = tpBultos.getText();
            String[] lst = getListado("tipo-bulto.properties", ";", -1, -1, null);
            for (int i = 0; i < lst.length; i ++) {
                String line = lst[i];
                if (tpBulto.equals(line.substring(0, line.indexOf("#")))) {
                    cdTPBulto = line.substring(line.indexOf("#") + 1, line.length());
                    break;
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return cdTPBulto;
    }
    
    //***************************************************
    //******* Métodos Get Nombre Tipo de Bulto *********
    //**************************************************
        
	public String getNMTPBulto() {
        // Matches the selection against tipo-bulto.properties. Returns the matched text before
        // '#', or empty when no line matches.
        String nmTPBulto = new String();
        try {
            String tpBulto = tpBultos.getText();
            String[] lst = getListado("tipo-bulto.properties", ";", -1, -1, null);
            for (int i = 0; i < lst.length; i ++) {
                String line = lst[i];
                if (tpBulto.equals(line.substring(0, line.indexOf("#")))) {
                    // On a match this equals tpBulto, so the selection comes back unchanged
                    // whenever it appears in the file.
                    nmTPBulto = line.substring(0, line.indexOf("#"));
                    break;
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return nmTPBulto;
    }
	
	//***************************************************
    //******* Métodos Get ID Tipo de Bulto *************
    //**************************************************
	
	public String getIDTPBulto() {
        // Returns the text after '#' of the matching tipo-bulto.properties line: "CAJA#BX" gives
        // "BX". A line without '#' before the match gives an empty result.
        String idTPBulto = new String();
        try {
            String tpBulto = tpBultos.getText();
            String[] lst = getListado("tipo-bulto.properties", ";", -1, -1, null);
            for (int i = 0; i < lst.length; i ++) {
                String line = lst[i];
                if (tpBulto.equals(line.substring(0, line.indexOf("#")))) {
                    idTPBulto = line.substring(line.indexOf("#") + 1, line.length());
                    break;
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return idTPBulto;
    }
	
	//**************************************************
    //******* Métodos Property Reader M.F y G.A ******
    //**************************************************
    
    //Lee el archivo xxxxxx.properties indicado y separa su contenido
    //en un array usando el caracter dado.
    private String[] getListado(String file, String caracter, int desde, int hasta, String c) {
        // Lines are joined with no separator, so entries rely on their trailing ';' to stay apart.
        // With desde and hasta both set, each token is cut to that fixed range; with only desde
        // and c set, it is cut from desde up to c; otherwise it is kept whole. Any error is
        // printed and null is returned.
        Vector vct = new Vector();
        String[] listado = null;
        BufferedReader entrada = null;
        String texto = new String(), s = new String();
        try {
            FileReader fr = new FileReader(locacion.util.Util.getPATH()
            		+ "/src/aereo/util/properties/" + file);
            entrada = new BufferedReader(fr);
            while ((s = entrada.readLine()) != null) texto += s;
            entrada.close();
            StringTokenizer st = new StringTokenizer(texto, caracter);
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                if (desde != -1 && hasta != -1) token = token.substring(desde, hasta);
                else if (desde != -1 && c != null) token = token.substring(desde, token.indexOf(c));
                vct.add(token);
            }
            listado = new String[vct.size()];
            for (int i = 0; i < vct.size(); i ++) listado[i] = (String) vct.get(i);
            return listado;
        } catch (Exception e) { e.printStackTrace(); }
        return listado;
    }
    
    //*****************************************
    //******* Métodos Get JDBC Connect ******* 
    //**************************************** 
    
    private static Connection getConn() {
    	// The URL comes from the sda.db.url system property, with a built-in default. The result
    	// is null when connecting fails, and main's outer catch then reports the failed call on
    	// it.
    	Connection conn = null;
        try {
            DriverManager.registerDriver(new OracleDriver());
            conn = DriverManager.getConnection(System.getProperty("sda.db.url", "jdbc:oracle:thin:@172.20.100.100:1521:test"), "DB_USER", "DB_PASSWORD");
        } catch (Exception e) { e.printStackTrace(); }
        return conn;
    }
    
    /**
     * Calls the stored function through the JDBC escape syntax, with parameter 1 registered as an
     * Oracle cursor, and reads each row as "tp_bulto#cod_bulto;". It then overwrites the
     * properties file with one entry per line. The finally block closes the result set, statement
     * and connection in reverse order and ignores errors on close.
     */
    public static void main(String[] args) {
    	Connection conn = null;
		CallableStatement itsStmt = null;
		ResultSet rset = null;
		String retValue = new String();
		try {
			conn = getConn();
			String sQuery = "{ call ? := documentos.AEREO_CONSULTAS.FGet_TiposBulto }";
			itsStmt = conn.prepareCall(sQuery);
			itsStmt.registerOutParameter(1, OracleTypes.CURSOR);
			itsStmt.execute();
			rset = (ResultSet) itsStmt.getObject(1);
			while (rset.next()) {
				// A null column becomes the text "null". A name or code containing ';' is split
				// into separate entries by the tokenizer below.
				retValue += rset.getString("tp_bulto") + "#" + rset.getString("cod_bulto") + ";";
			}
			StringTokenizer st = new StringTokenizer(retValue, ";");
			BufferedWriter bw = null;
			PrintWriter salida = null;
			try {
				bw = new BufferedWriter(new FileWriter(locacion.util.Util.getPATH()
						+ "/src/aereo/util/properties/tipo-bulto.properties"));
				salida = new PrintWriter(bw);
				while (st.hasMoreTokens()) salida.println(st.nextToken() + ";");
				salida.close();
			}
			catch (Exception e) { e.printStackTrace(); }
		}
		catch (Exception e) { e.printStackTrace(); }
		finally {
			try {
				if (rset != null) rset.close();
			} catch (Exception e) {}
			try {
				if (itsStmt != null) itsStmt.close();
			} catch (Exception e) {}
			try {
				if (conn != null) conn.close();
			} catch (Exception e) {}
		}
	}

}
