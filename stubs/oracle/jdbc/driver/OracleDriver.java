// Stand-in for the Oracle thin JDBC driver: no Oracle server can run here. It serves
// jdbc:oracle:thin: URLs naming this machine (localhost or 127.0.0.1), refuses any other host
// without opening a socket, and answers the two stored functions that UpdateRobot and TipoBulto
// call with queries on a private in-memory H2 database loaded from stubs/oracle-db.sql.
package oracle.jdbc.driver;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleTypes;
import org.h2.tools.RunScript;

public class OracleDriver implements Driver {
    /** The stored functions, by name without schema and package, as queries; the call's ? from 2 on are theirs. */
    private static final Map<String, String> FUNCTIONS = Map.of(
        "FGET_LOCACIONES", "SELECT p.cod_pais, l.locacion, l.cod_locacion FROM locacion l"
            + " JOIN pais p ON p.id_pais = l.id_pais WHERE p.id_pais = ? ORDER BY l.locacion",
        "FGET_TIPOSBULTO", "SELECT tp_bulto, cod_bulto FROM tipo_bulto ORDER BY tp_bulto");
    private static final Pattern CALL =
        Pattern.compile("\\{\\s*call\\s+\\?\\s*:=\\s*([\\w.]+)\\s*(\\([?,\\s]*\\))?\\s*\\}", Pattern.CASE_INSENSITIVE);

    /**
     * Only jdbc:oracle:thin: URLs are taken here, while Oracle's driver also accepts its other
     * jdbc:oracle: forms such as oci.
     */
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith("jdbc:oracle:thin:");
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) return null;
        int at = url.indexOf('@');
        String host = url.substring(at + 1).replaceFirst("^//", "").split("[:/]")[0];
        if (at < 0 || !(host.equals("localhost") || host.equals("127.0.0.1")))
            throw new SQLException("Database stand-in: serves only localhost or 127.0.0.1, not " + url, "08001");
        Connection h2 = new org.h2.Driver().connect("jdbc:h2:mem:", new Properties());
        try (Reader sql = Files.newBufferedReader(script())) {
            RunScript.execute(h2, sql);
        } catch (IOException | SQLException e) {
            h2.close();
            throw new SQLException("Database stand-in: cannot load " + script(), e);
        }
        // The Connection answers only prepareCall, close and isClosed, and every other method
        // throws SQLFeatureNotSupportedException, unlike a connection from Oracle's driver, which
        // implements the whole interface.
        return (Connection) Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class<?>[] {Connection.class},
            (proxy, m, a) -> {
                switch (m.getName()) {
                    case "prepareCall": return prepareCall(h2, (String) a[0]);
                    case "close": h2.close(); return null;
                    case "isClosed": return h2.isClosed();
                    default: throw new SQLFeatureNotSupportedException("Database stand-in: no Connection." + m.getName());
                }
            });
    }

    /** stubs/oracle-db.sql, found from this class's place: target/classes or target/*.jar. */
    private static Path script() throws SQLException {
        try {
            Path classes = Paths.get(OracleDriver.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return classes.getParent().getParent().resolve("stubs/oracle-db.sql");
        } catch (Exception e) {
            throw new SQLException("Database stand-in: cannot find stubs/oracle-db.sql", e);
        }
    }

    private static CallableStatement prepareCall(Connection h2, String sql) throws SQLException {
        Matcher call = CALL.matcher(sql.trim());
        String name = call.matches() ? call.group(1).replaceFirst(".*\\.", "").toUpperCase() : "";
        if (!FUNCTIONS.containsKey(name))
            throw new SQLException("Database stand-in: unknown call " + sql, "42000");
        PreparedStatement query = h2.prepareStatement(FUNCTIONS.get(name));
        ResultSet[] cursor = new ResultSet[1];
        return (CallableStatement) Proxy.newProxyInstance(OracleDriver.class.getClassLoader(),
            new Class<?>[] {CallableStatement.class}, (proxy, m, a) -> {
                switch (m.getName()) {
                    case "registerOutParameter":
                        if ((Integer) a[0] != 1 || (Integer) a[1] != OracleTypes.CURSOR)
                            throw new SQLException("Database stand-in: the only out parameter is 1, a CURSOR");
                        return null;
                    case "setInt": query.setInt((Integer) a[0] - 1, (Integer) a[1]); return null;
                    case "execute": cursor[0] = query.executeQuery(); return false;
                    case "getObject":
                        if ((Integer) a[0] != 1 || cursor[0] == null)
                            throw new SQLException("Database stand-in: parameter 1 holds the cursor after execute");
                        return cursor[0];
                    case "close": query.close(); return null;
                    default: throw new SQLFeatureNotSupportedException("Database stand-in: no CallableStatement." + m.getName());
                }
            });
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
    /**
     * A fixed 1.0, unlike Oracle's driver, which reports its own release numbers.
     */
    public int getMajorVersion() { return 1; }
    public int getMinorVersion() { return 0; }
    public boolean jdbcCompliant() { return false; }
    public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
