// Stand-in for Oracle's server-side JDBC driver, which exists only inside an Oracle database:
// it hands out the connection of the SQL session that is running this Java code.
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class OracleDriver {
    public Connection defaultConnection() throws SQLException {
        return DriverManager.getConnection("jdbc:default:connection");
    }
}
