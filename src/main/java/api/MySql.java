/*
 * Keeps one static JDBC connection to a MySQL database for the whole plugin. openConnection must
 * succeed before TableContainsData is used. It opens the connection and runs the caller's
 * table-creation statement, and closeConnection closes it again. Errors are printed and turned
 * into false instead of being thrown.
 */
package api;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class MySql {
	
	public static Connection conn = null;
	
	
	public static synchronized boolean openConnection(String ip, int port, String user, String password, String database, String createTable) {
		try {
			conn = DriverManager.getConnection("jdbc:mysql://" + ip + ":" + port + "/" + database, user, password);
			Statement cre = conn.createStatement();
			// Any statement passed in is run. If it fails the method returns false, but conn stays
			// assigned and open.
			cre.executeUpdate(createTable);
			cre.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public static synchronized void closeConnection() {
		// conn is not reset to null, so after closing, TableContainsData fails with an
		// SQLException and returns false.
		if(conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns true when at least one row has the column equal to data. A null conn, or any SQL
	 * error, gives false.
	 */
	public static synchronized boolean TableContainsData(final String table, final String column, final String data) {
		try {
			// backticks inside the table and column names are doubled so they cannot leave the quoted identifiers
			PreparedStatement sql = conn.prepareStatement("SELECT * FROM `" + table.replace("`", "``") + "` WHERE `" + column.replace("`", "``") + "`=?;");
			// data is bound as a parameter, so its quotes cannot change the statement.
			sql.setString(1, data);
			ResultSet resultset = sql.executeQuery();
			// Only the first row is fetched, since one row is enough to answer.
			boolean containsData = resultset.next();
			sql.close();
			resultset.close();
			return containsData;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}


}
