/*
 * Reads a mail socket host and port from the excel_setting table, then opens a TCP socket to that
 * host and sends one TRIGGER line. The single static method reports its outcome as a string: "OK",
 * or "FAIL:" followed by a reason. Its finally block closes the result set, statement, streams and
 * socket one by one, ignoring any error.
 */
package com.bririren.ep_automail;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import oracle.jdbc.driver.OracleDriver;

public class CExcel_Mail  {

    public static String fTrigger() {
        Connection Conn = null;
        Statement stmt = null;
        ResultSet rset = null;
        Socket socket = null;
        InputStream inStream = null;
        OutputStream outStream = null;
        PrintStream printStream = null;
        try {
            // Uses the Oracle driver's default connection instead of opening one by URL and
            // credentials.
            Conn = (new OracleDriver()).defaultConnection();
            String sSQL = "";
            String sInput, sSocket_Server, sSocket_Port;
            sSocket_Server = "";
            sSocket_Port = "";

            Conn.setAutoCommit(false);
            stmt = Conn.createStatement();

            int iPort;

            //Get MAIL_SOCKET_SERVER
            sSQL = "select value from excel_setting where code = 'MAIL_SOCKET_SERVER'";
            rset = stmt.executeQuery(sSQL);

            // A missing row and a null value give the same FAIL message, because null is turned
            // into an empty string before the check.
            if (!rset.next()) {
                return "FAIL:Please set Socket Server";
            }
            sSocket_Server = rset.getString("VALUE");
            if (sSocket_Server == null) {
                sSocket_Server = "";
            }
            if (sSocket_Server == "") {
                return "FAIL:Please set Socket Server";
            }
            rset.close();

            //Get MAIL_SOCKET_PORT
            sSQL = "select value from excel_setting where code = 'MAIL_SOCKET_PORT'";
            rset = stmt.executeQuery(sSQL);

            if (!rset.next()) {
                return "FAIL:Please set Socket Port";
            }
            sSocket_Port = rset.getString("VALUE");
            if (sSocket_Port == null) {
                sSocket_Port = "";
            }
            if (sSocket_Port == "") {
                return "FAIL:Please set Socket Port";
            }

            // Turns on debug output so that the catch block's CDebug.println call actually prints.
            CDebug.bDebug = true;
            // A non-numeric port throws NumberFormatException, which the catch block returns as
            // "FAIL:" plus the exception message.
            iPort = Integer.parseInt(sSocket_Port);
            socket = new Socket(sSocket_Server, iPort);
            inStream = socket.getInputStream();
            outStream = socket.getOutputStream();
            printStream = new PrintStream(outStream);

            // Notify the mail socket server
            sInput = "TRIGGER";
            // Only this one line is sent and nothing is read back.
            printStream.println(sInput);
            printStream.close();
            inStream.close();
            outStream.close();
            socket.close();

            return "OK";
        } catch (Exception ex) {
            CDebug.println(ex.getMessage());
            return "FAIL:" + ex.getMessage();
        } finally {
            // Each close has its own try so that one failure does not skip the rest. For example,
            // after an early FAIL return printStream is still null, and the NullPointerException
            // from closing it is swallowed.
            try {
                rset.close();
                rset = null;
            } catch (Exception ex) {
            }
            try {
                stmt.close();
                stmt = null;
            } catch (Exception ex) {
            }
            try {
                printStream.close();
                printStream = null;
            } catch (Exception ex) {
            }
            try {
                inStream.close();
                inStream = null;
            } catch (Exception ex) {
            }
            try {
                outStream.close();
                outStream = null;
            } catch (Exception ex) {
            }
            try {
                socket.close();
                socket = null;
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Sends one trigger from the command line and discards the result string.
     */
    public static void main(String[] args) {
        new CExcel_Mail();
        fTrigger();
    }
}
