/*
 * Opens a real MariaDB connection through MySql, makes a players table, inserts a row through the
 * static MySql.conn and checks that TableContainsData finds only the stored value.
 */
package api;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.PreparedStatement;

import org.junit.jupiter.api.Test;

/**
 * Needs the MariaDB server, database and user that .ci/run sets up.
 */
public class MySqlTest {

	@Test
	public void createsLooksUpAndCloses() throws Exception {
		// The insert below relies on the last argument creating the table; being TEMPORARY, it
		// disappears when the connection closes.
		assertTrue(MySql.openConnection("127.0.0.1", 3306, "security", "security", "security", "CREATE TEMPORARY TABLE players (name VARCHAR(32))"));
		PreparedStatement insert = MySql.conn.prepareStatement("INSERT INTO players (name) VALUES (?)");
		insert.setString(1, "Steve");
		insert.executeUpdate();
		insert.close();
		assertTrue(MySql.TableContainsData("players", "name", "Steve"));
		assertFalse(MySql.TableContainsData("players", "name", "Herobrine"));
		MySql.closeConnection();
		assertTrue(MySql.conn.isClosed());
	}

	@Test
	public void wrongPasswordGivesFalse() {
		// A rejected login must make openConnection return false rather than throw.
		assertFalse(MySql.openConnection("127.0.0.1", 3306, "security", "wrong", "security", "SELECT 1"));
	}
}
