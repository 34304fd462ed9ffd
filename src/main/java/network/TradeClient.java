/*
 * One single-thread worker opens the sockets and writes every line, so writes go out in the order
 * they were submitted. Each open connection gets a daemon reader thread that splits lines into
 * fields and passes them to the listener. The blocking methods submit work to the worker and wait,
 * turning a timeout or any failure into false. login or connect must open the writer before
 * request or placeOrder can send, and after logout the worker takes no new work.
 */
package network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Connection to the trade server at a "host:port" endpoint. Each request is one line
 * "requestId TAB COMMAND TAB field...", each answer one line "requestId TAB OK TAB field..." or
 * "requestId TAB ERR TAB code TAB message"; the answers of the connection go to listener.
 * Network work runs on the client's own thread, off the UI thread.
 */
public class TradeClient {
  public interface Listener {
    void onAnswer(TradeClient client, String[] answer);

    /** The connection opened without a login (connect) is open. */
    void onConnected(TradeClient client);

    /** The connection closed, by the server, the network or a logout, or could not be opened by connect. */
    void onClosed(TradeClient client);
  }

  /**
   * Volatile because the reader and worker threads read it while other threads may set or clear
   * it.
   */
  public volatile Listener listener;
  final String endpoint;
  final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
    Thread thread = new Thread(task, "trade-client");
    thread.setDaemon(true);
    return thread;
  });
  Socket socket;
  Writer out;
  volatile Socket streamSocket;
  volatile int loginRequestId;
  /**
   * The reader takes it from field 2 of the OK login answer, and connectStream sends it.
   */
  volatile String sessionToken;
  /** The user of the last login sent. */
  volatile String userId;

  public TradeClient(String endpoint) {
    this.endpoint = endpoint;
  }

  /** Connects and sends the login; false when it could not be sent. The answer goes to listener. */
  public boolean login(int requestId, String userId, String password, String otp, String clientInfo, String flag, String loginId) {
    // Stored before the login is queued, so the reader already knows the id when the answer
    // arrives.
    loginRequestId = requestId;
    this.userId = userId;
    return call(() -> {
      socket = open(endpoint, 30);
      out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
      startReading();
      send(out, requestId, "LOGIN", userId, password, otp, clientInfo, flag, loginId);
      return true;
    }, 30);
  }

  /** Connects without a login and returns at once; the listener hears onConnected, or onClosed when it can't connect. */
  public void connect() {
    // Queued with execute, so the caller does not wait; the outcome arrives by callback.
    worker.execute(() -> {
      try {
        socket = open(endpoint, 30);
        out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
      } catch (IOException e) {
        // A null socket selects onClosed below and keeps the reader from starting.
        socket = null;
      }
      // Read once so the listener cannot change between the check and the call.
      Listener current = listener;
      if (current != null && socket != null) {
        current.onConnected(this);
      } else if (current != null) {
        current.onClosed(this);
      }
      // The reader starts after onConnected, so the listener hears of the connection before any
      // answer.
      if (socket != null) {
        startReading();
      }
    });
  }

  /** Sends an order on the logged-in trade connection; false when it could not be sent. The answer goes to listener. */
  public boolean placeOrder(int requestId, String... fields) {
    return request(requestId, "ORDER", fields);
  }

  /** Sends a request on the open connection; false when it could not be sent. The answer goes to listener. */
  public boolean request(int requestId, String command, String... fields) {
    return call(() -> {
      // Returns false while no login or connect has opened the writer.
      if (out == null) {
        return false;
      }
      send(out, requestId, command, fields);
      return true;
    }, 30);
  }

  /** Tells the server the session ends and closes both connections. */
  public void logout() {
    worker.execute(() -> {
      try {
        if (out != null) {
          // The logout line uses request id 0; if the send fails, both sockets are still closed.
          send(out, 0, "LOGOUT");
        }
      } catch (IOException e) {
        // the connection is gone already
      }
      // Closing the socket ends its reader, which then calls onClosed if a listener is still set.
      close(socket);
      close(streamSocket);
    });
    // The queued logout still runs, but afterwards the call-based methods return false and connect
    // throws, because the worker refuses new tasks.
    worker.shutdown();
  }

  /** Opens the trade stream for the logged-in session; true when the server accepts it in time. */
  public boolean connectStream(int requestId, String streamEndpoint, int timeoutSeconds) {
    return call(() -> {
      Socket stream = open(streamEndpoint, timeoutSeconds);
      // The read timeout bounds the wait for the server's reply line.
      stream.setSoTimeout(timeoutSeconds * 1000);
      send(new OutputStreamWriter(stream.getOutputStream(), StandardCharsets.UTF_8), requestId, "STREAM", sessionToken);
      String line = new BufferedReader(new InputStreamReader(stream.getInputStream(), StandardCharsets.UTF_8)).readLine();
      // End of stream, a second field other than OK, a line with no tab or a read timeout all make
      // this return false.
      if (line == null || !line.split("\t", -1)[1].equals("OK")) {
        stream.close();
        return false;
      }
      // The stream socket is kept only after the server accepts it; no reader is started for the
      // stream here.
      streamSocket = stream;
      return true;
    }, timeoutSeconds);
  }

  public void closeStream() {
    close(streamSocket);
    streamSocket = null;
  }

  private boolean call(Callable<Boolean> task, int timeoutSeconds) {
    try {
      // A timeout, an interruption, rejection by a shut-down worker or an exception inside the
      // task all become false; a timed-out task keeps running.
      return worker.submit(task).get(timeoutSeconds, TimeUnit.SECONDS);
    } catch (Exception e) {
      return false;
    }
  }

  /** Reads the answers of the open connection on a thread of their own. */
  private void startReading() {
    // Captures the current socket, so the reader stays on this connection if the field changes
    // later.
    Socket from = socket;
    Thread reader = new Thread(() -> read(from), "trade-client-reader");
    reader.setDaemon(true);
    reader.start();
  }

  private void read(Socket from) {
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(from.getInputStream(), StandardCharsets.UTF_8));
      String line;
      while ((line = in.readLine()) != null) {
        // The -1 limit keeps trailing empty fields: 5 TAB OK TAB gives "5", "OK" and "".
        String[] answer = line.split("\t", -1);
        if (answer[0].equals(String.valueOf(loginRequestId)) && answer[1].equals("OK")) {
          sessionToken = answer[2];
        }
        Listener current = listener;
        if (current != null) {
          current.onAnswer(this, answer);
        }
      }
    } catch (IOException e) {
      // the connection closed
    }
    // Runs both when the server ends the stream and when reading fails.
    Listener current = listener;
    if (current != null) {
      current.onClosed(this);
    }
  }

  private static Socket open(String endpoint, int timeoutSeconds) throws IOException {
    // The port is the text after the last colon; without a colon, substring throws.
    int colon = endpoint.lastIndexOf(':');
    Socket socket = new Socket();
    socket.connect(new InetSocketAddress(endpoint.substring(0, colon), Integer.parseInt(endpoint.substring(colon + 1))), timeoutSeconds * 1000);
    return socket;
  }

  private static void send(Writer to, int requestId, String command, String... fields) throws IOException {
    // Example: request 7, command FUND and field F1 write 7 TAB FUND TAB F1 and a newline; a null
    // field is written empty, which keeps the field count.
    StringBuilder line = new StringBuilder().append(requestId).append('\t').append(command);
    for (String field : fields) {
      line.append('\t').append(field == null ? "" : field);
    }
    to.write(line.append('\n').toString());
    to.flush();
  }

  private static void close(Socket socket) {
    if (socket != null) {
      try {
        socket.close();
      } catch (IOException e) {
        // already closed
      }
    }
  }
}
