/*
 * Local replacement for the trade server, which can't be had. It listens on 127.0.0.1 and speaks
 * the trade client's line protocol: each request is one line "requestId TAB COMMAND TAB field...",
 * each answer one line "requestId TAB OK TAB field..." or "requestId TAB ERR TAB code TAB message".
 * It accepts only the user and password it is started with.
 *   LOGIN user password otp clientInfo flag loginId -> OK token (the session lasts while this
 *         connection is open), or ERR 101 for another user or password
 *   LOGOUT -> OK, ends the session and closes the connection
 *   STREAM token (on its own connection) -> OK while that session is open, else ERR 102
 * Further commands are further cases in answer().
 * Start: java -cp target/classes tradeserver.LocalTradeServer PORT USER PASSWORD
 */
package tradeserver;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LocalTradeServer implements Closeable {
  final String user;
  final String password;
  final ServerSocket serverSocket;
  final Set<String> sessions = ConcurrentHashMap.newKeySet();
  final Thread acceptor = new Thread(this::accept, "trade-server");

  /** Starts listening on 127.0.0.1:port; port 0 takes a free one (see getPort). */
  public LocalTradeServer(int port, String user, String password) throws IOException {
    this.user = user;
    this.password = password;
    serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    acceptor.setDaemon(true);
    acceptor.start();
  }

  public int getPort() {
    return serverSocket.getLocalPort();
  }

  @Override
  public void close() throws IOException {
    serverSocket.close();
  }

  private void accept() {
    while (true) {
      try {
        Socket socket = serverSocket.accept();
        Thread connection = new Thread(() -> serve(socket), "trade-server-connection");
        connection.setDaemon(true);
        connection.start();
      } catch (IOException e) {
        return;
      }
    }
  }

  private void serve(Socket socket) {
    // [0] is the token of the session this connection logged in, if any
    String[] login = new String[1];
    try (Socket open = socket) {
      BufferedReader in = new BufferedReader(new InputStreamReader(open.getInputStream(), StandardCharsets.UTF_8));
      Writer out = new OutputStreamWriter(open.getOutputStream(), StandardCharsets.UTF_8);
      String line;
      while ((line = in.readLine()) != null) {
        String[] request = line.split("\t", -1);
        out.write(answer(request, login) + "\n");
        out.flush();
        if (request[1].equals("LOGOUT")) {
          break;
        }
      }
    } catch (IOException e) {
      // the client went away
    } finally {
      if (login[0] != null) {
        sessions.remove(login[0]);
      }
    }
  }

  String answer(String[] request, String[] login) {
    String id = request[0];
    switch (request.length > 1 ? request[1] : "") {
      case "LOGIN":
        if (request.length > 3 && request[2].equals(user) && request[3].equals(password)) {
          login[0] = UUID.randomUUID().toString();
          sessions.add(login[0]);
          return id + "\tOK\t" + login[0];
        }
        return id + "\tERR\t101\tInvalid user or password";
      case "LOGOUT":
        if (login[0] != null) {
          sessions.remove(login[0]);
          login[0] = null;
        }
        return id + "\tOK";
      case "STREAM":
        if (request.length > 2 && sessions.contains(request[2])) {
          return id + "\tOK";
        }
        return id + "\tERR\t102\tNot logged in";
      default:
        return id + "\tERR\t100\tUnknown request";
    }
  }

  public static void main(String[] args) throws Exception {
    LocalTradeServer server = new LocalTradeServer(Integer.parseInt(args[0]), args[1], args[2]);
    System.out.println("Trade server listening on 127.0.0.1:" + server.getPort() + " for user " + args[1]);
    server.acceptor.join();
  }
}
