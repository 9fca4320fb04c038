/*
 * Tests the SQL function f_trigger, backed by CExcel_Mail.fTrigger, on an in-memory H2 database in
 * Oracle mode. Each case rewrites excel_setting through trigger(), calls the function and checks
 * its status string: "OK" plus a TRIGGER line at a local server socket, or text starting with
 * FAIL:.
 */
package com.bririren.ep_automail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CExcel_MailTest {
    private Connection conn;

    @Before
    public void setUp() throws Exception {
        // An unnamed mem database is private to this connection, and DEFAULT_CONNECTION=TRUE makes
        // jdbc:default:connection resolve to this same session.
        conn = DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle;DEFAULT_CONNECTION=TRUE;NON_KEYWORDS=VALUE");
        Statement stmt = conn.createStatement();
        stmt.execute("runscript from 'classpath:excel_setting.sql'");
        stmt.execute("create alias f_trigger for \"com.bririren.ep_automail.CExcel_Mail.fTrigger\"");
    }

    @After
    public void tearDown() throws Exception {
        conn.close();
    }

    /** Replaces the settings; a null value leaves its row out. */
    private String trigger(String sServer, String sPort) throws Exception {
        // Clearing first means only the given rows exist, e.g. trigger(null, "1") leaves just
        // MAIL_SOCKET_PORT.
        conn.createStatement().execute("delete from excel_setting");
        PreparedStatement ps = conn.prepareStatement("insert into excel_setting (code, value) values (?, ?)");
        for (String[] row : new String[][] {{"MAIL_SOCKET_SERVER", sServer}, {"MAIL_SOCKET_PORT", sPort}}) {
            if (row[1] != null) {
                ps.setString(1, row[0]);
                ps.setString(2, row[1]);
                ps.executeUpdate();
            }
        }
        ResultSet rset = conn.createStatement().executeQuery("call f_trigger()");
        rset.next();
        return rset.getString(1);
    }

    @Test
    public void sendsTriggerToTheMailSocketServer() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            // The socket is already listening, so the function's connection waits in the backlog
            // until accept below takes it.
            assertEquals("OK", trigger("localhost", String.valueOf(server.getLocalPort())));
            try (Socket client = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                assertEquals("TRIGGER", in.readLine());
            }
        }
    }

    @Test
    public void failsOnMissingOrBadSettings() throws Exception {
        assertEquals("FAIL:Please set Socket Server", trigger(null, "1"));
        assertEquals("FAIL:Please set Socket Server", trigger("", "1"));
        assertEquals("FAIL:Please set Socket Port", trigger("localhost", null));
        // The expected text is NumberFormatException's message, so a non-numeric port is reported
        // as that exception's text.
        assertEquals("FAIL:For input string: \"abc\"", trigger("localhost", "abc"));
        int iPort;
        try (ServerSocket server = new ServerSocket(0)) {
            iPort = server.getLocalPort();
        }
        // The port was free a moment ago, so the connection is expected to be refused, and only
        // the FAIL: prefix is checked.
        assertTrue(trigger("localhost", String.valueOf(iPort)).startsWith("FAIL:"));
    }
}
