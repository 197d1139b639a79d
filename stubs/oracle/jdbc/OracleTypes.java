// Stand-in for the Oracle JDBC driver's type constants: only the one the batch programs use.
package oracle.jdbc;

public class OracleTypes {
    /** SQL type of an out parameter that returns a cursor (a ResultSet). */
    public static final int CURSOR = -10;
}
