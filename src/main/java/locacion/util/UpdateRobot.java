package locacion.util;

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

/**
 * Actualiza los ficheros de locaciones de cada país consultando
 * la base de datos
 */

public class UpdateRobot {
	
	/**
	 * Crea un objeto UpdateRobot
	 */
	public UpdateRobot() {
		initUpdate();
	}
	
	/**
	 * Ejecuta todo el proceso de actualización
	 */
	private void initUpdate(){
		Vector idsPais = getIdPais();
		for(int i=0;i<idsPais.size();i++){
			String idPais = (String)idsPais.get(i);
			// Empty ids are skipped. An id with no locations is only printed, so its existing file
			// is kept.
			if(idPais!=null && !idPais.equals("")){
				Vector locs = getLoc(idPais);
				if(!locs.isEmpty())
					creaLoc(locs);
				else
					System.out.println(idPais);
			}
		}
	}
	
	/**
	 * Retorna un Vector con los id de los paises leidos desde el fichero principal
	 */
	private Vector getIdPais(){
		Vector pais = new Vector();
		BufferedReader entrada = null;
		String texto = new String();
		String s = new String();
		try {
			// Lines are joined without a separator, so only ';' splits entries, even across line
			// breaks.
			FileReader fr = new FileReader(Util.getPATH() + "/src/locacion/properties/paises.properties");
			entrada = new BufferedReader(fr);
			while ((s = entrada.readLine()) != null)
				texto = texto + s;
			entrada.close();
			StringTokenizer st = new StringTokenizer(texto,";");
			while(st.hasMoreTokens()){
				String token = st.nextToken().trim();
				// The id is the text between '#' and the last '-' of each entry; a malformed entry
				// is printed and skipped.
				try{
				String stoken = token.substring(token.indexOf("#")+1,token.lastIndexOf("-"));
				pais.add(stoken);
				}catch (Exception e){e.printStackTrace();}
			}
			return pais;
		} 
		catch (Exception e){e.printStackTrace();}
		return pais;
	}
	
	/**
	 * Retorna un Vector con las locaciones del pais solicitado
	 */
	private Vector getLoc(String idPais){
		Vector locs = new Vector();
		Connection conn = null;
		CallableStatement itsStmt = null;
		ResultSet rset = null;
		try{
			conn = getConn();
			String sQuery = "{ call ? := AEREO_CONSULTAS.FGet_Locaciones(?) }";
			itsStmt = conn.prepareCall(sQuery);
			itsStmt.registerOutParameter(1, OracleTypes.CURSOR);
			// A non-numeric id throws here and is caught, so the result is an empty vector.
			itsStmt.setInt(2, Integer.parseInt(idPais));
			itsStmt.execute();
			rset  = (ResultSet)itsStmt.getObject(1);
			// The first row only proves the cursor is not empty and supplies cod_pais for element
			// 0. That cursor is closed and the call runs again to read every row from the start,
			// because the first row has already been consumed.
			if(rset.next()){
				locs.add(rset.getString("cod_pais"));
				rset.close();
				itsStmt.execute();
				rset  = (ResultSet)itsStmt.getObject(1);
				// Each later element is "locacion#cod_locacion;", which is already ';'-terminated.
				while (rset.next())
					locs.add(rset.getString("locacion") + "#" +
								 rset.getString("cod_locacion") + ";");
				return locs;
			}
		}
		catch (Exception e){e.printStackTrace();}
		finally {
			try {if (rset != null) rset.close();}catch (Exception ignore) {}
			try {if (itsStmt != null) itsStmt.close();}catch (Exception ignore){}
			try {if (conn  != null) conn.close();}catch (Exception ignore){}
		}	
		return locs;
	}
	
	/**
	 * Genera los ficheros con las locaciones de una país
	 */
	public static void creaLoc(Vector locs){
		BufferedWriter bw = null;
		PrintWriter salida = null;
		try {
			String titulo = (String)locs.get(0);
			// The trimmed country code becomes the file name. Separators and ':' are rejected so
			// the file stays in the properties directory.
			if(!esNombreFichero(titulo.trim()))
				throw new IllegalArgumentException("Nombre de fichero no válido: " + titulo);
			bw = new BufferedWriter(new FileWriter(Util.getPATH() + "/src/locacion/properties/" + titulo.trim() + ".properties"));
			salida = new PrintWriter(bw);
			for(int i=1;i<locs.size();i++)
				salida.println((String)locs.get(i));
			salida.close();
		} 
		catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Indica si el texto es un nombre de fichero sin rutas ni unidades
	 */
	private static boolean esNombreFichero(String nombre){
		return nombre.indexOf('/')<0 && nombre.indexOf('\\')<0 && nombre.indexOf(':')<0;
	}

	private static Connection getConn(){
		Connection conn = null;
		try{
			DriverManager.registerDriver (new OracleDriver ());
			conn = DriverManager.getConnection(System.getProperty("sda.db.url", "jdbc:oracle:thin:@172.20.100.100:1521:test"),"usuario_app","CHANGE_ME");
		}
		catch (Exception e){e.printStackTrace();}
		// Returns null when connecting fails; getLoc then fails on prepareCall and returns an
		// empty vector.
		return conn;
	}
	
	public static void main(String[] args) {
		new UpdateRobot();
	}
}
