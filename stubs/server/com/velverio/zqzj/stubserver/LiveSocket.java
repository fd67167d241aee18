/*
 * Stand-in for the live socket of the app's server: a small WebSocket server (RFC 6455, text
 * frames) on this machine. A client connects with ?cid=…&matchid=…; it is sent what has happened
 * in the match so far (data file match_live: statistics, events and live text by minute) and the
 * room's chat, then each minute of a running match as it is played, and every chat message a
 * client of the same match sends ({"Category":2,"MsgJson":"{\"Cid\",\"Msg\",…}"}), relayed with
 * the sender's name and picture (data file chat_users). A played minute lasts the system property
 * zqzj.stub.minuteMillis (default a real minute).
 */
package com.velverio.zqzj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class LiveSocket {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final StubServer server;
    private final MatchRoutes matches;
    private final ServerSocket socket;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    /** Each match's chat so far, in the order it was said. */
    private final Map<String, JsonArray> rooms = new HashMap<>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-live-clock");
        t.setDaemon(true);
        return t;
    });

    LiveSocket(StubServer server, MatchRoutes matches) throws IOException {
        this.server = server;
        this.matches = matches;
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptAll, "stub-live-socket");
        accept.setDaemon(true);
        accept.start();
        long minute = Long.getLong("zqzj.stub.minuteMillis", 60000L);
        clock.scheduleAtFixedRate(this::tick, minute, minute, TimeUnit.MILLISECONDS);
    }

    String url(String cid) {
        return "ws://127.0.0.1:" + socket.getLocalPort() + "/live?cid=" + cid;
    }

    /** One connected client, watching one match, and the minute it has been told of. */
    private class Client {
        final Socket socket;
        final OutputStream out;
        final String matchId;
        int minute;

        Client(Socket socket, String matchId, int minute) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
            this.matchId = matchId;
            this.minute = minute;
        }

        synchronized void send(int category, JsonObject models) {
            JsonObject message = new JsonObject();
            message.addProperty("Category", category);
            message.add("Models", models);
            try {
                writeFrame(out, 0x1, message.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                clients.remove(this);
            }
        }
    }

    private void acceptAll() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s), "stub-live-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        Client client = null;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            String requestLine = readLine(in);
            Map<String, String> headers = new HashMap<>();
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            Map<String, String> params = query(requestLine);
            String key = headers.get("sec-websocket-key");
            String matchId = params.get("matchid");
            JsonObject match = null;
            try {
                match = matchId == null ? null : matches.match(matchId);
            } catch (StubServer.ApiError e) {
                // no such match: refused below
            }
            // Only the key and a known match are checked before the upgrade; the Upgrade,
            // Connection and Sec-WebSocket-Version headers go unread, unlike RFC 6455, whose
            // server checks them and refuses a handshake that lacks them.
            if (key == null || match == null) {
                s.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                s.close();
                return;
            }
            switchProtocols(s.getOutputStream(), key);
            client = new Client(s, matchId, playedMinute(match));
            System.out.println("[stub-server] live socket for match " + matchId + " at minute " + client.minute);
            synchronized (this) {
                clients.add(client);
                tell(client);
                JsonArray room = rooms.get(matchId);
                if (room != null && room.size() > 0) {
                    JsonObject chat = new JsonObject();
                    chat.add("ChatList", room.deepCopy());
                    client.send(2, chat);
                }
            }
            readFrames(in, client);
        } catch (IOException | NoSuchAlgorithmException e) {
            // the client went away
        } finally {
            if (client != null) {
                clients.remove(client);
            }
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void readFrames(DataInputStream in, Client client) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.readUnsignedByte();
            int b1 = in.readUnsignedByte();
            long length = b1 & 0x7F;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            // A client frame without the mask bit is read here as it stands, unlike RFC 6455,
            // under which a server closes the connection when a client sends an unmasked frame.
            if ((b1 & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            int opcode = b0 & 0x0F;
            if (opcode == 0x8) {
                synchronized (client) {
                    writeFrame(client.out, 0x8, payload);
                }
                return;
            } else if (opcode == 0x9) {
                synchronized (client) {
                    writeFrame(client.out, 0xA, payload);
                }
            } else if (opcode == 0x1 || opcode == 0x0) {
                message.write(payload);
                if ((b0 & 0x80) != 0) {
                    said(client, new String(message.toByteArray(), StandardCharsets.UTF_8));
                    message.reset();
                }
            }
        }
    }

    /** A chat message from a client: relayed to every client of the same match. */
    private synchronized void said(Client from, String text) {
        JsonObject entry;
        try {
            JsonObject message = JsonParser.parseString(text).getAsJsonObject();
            if (message.get("Category").getAsInt() != 2) {
                return;
            }
            JsonObject msg = JsonParser.parseString(message.get("MsgJson").getAsString()).getAsJsonObject();
            JsonObject user = user(msg.get("Cid").getAsString());
            String words = msg.get("Msg").getAsString();
            if (user == null || words.trim().isEmpty()) {
                System.out.println("[stub-server] live socket: chat refused " + text);
                return;
            }
            entry = new JsonObject();
            entry.add("Cid", msg.get("Cid"));
            entry.add("DisplayName", user.get("DisplayName"));
            entry.add("UserHeadUrl", user.get("UserHeadUrl"));
            entry.addProperty("Msg", words);
            entry.add("CreateTime", msg.get("CreateTime"));
        } catch (RuntimeException e) {
            System.out.println("[stub-server] live socket: not a chat message " + text);
            return;
        }
        rooms.computeIfAbsent(from.matchId, id -> new JsonArray()).add(entry);
        JsonArray one = new JsonArray();
        one.add(entry);
        JsonObject chat = new JsonObject();
        chat.add("ChatList", one);
        for (Client c : clients) {
            if (c.matchId.equals(from.matchId)) {
                c.send(2, chat);
            }
        }
    }

    /** A minute is played in every running match: its clients are told what happened in it. */
    private synchronized void tick() {
        for (Client c : clients) {
            if (c.minute < 90 && running(c.matchId)) {
                c.minute++;
                JsonObject live = live(c.matchId);
                if (live != null && (happened(live, "Events", "EventMinutes", c.minute) || happened(live, "Words", "Time", c.minute))) {
                    tell(c);
                }
            }
        }
    }

    /** Sends the statistics and events, and the live text, up to the client's minute. */
    private void tell(Client c) {
        JsonObject live = live(c.matchId);
        if (live == null) {
            return;
        }
        JsonObject events = new JsonObject();
        events.add("MatchReportList", live.get("MatchReportList"));
        events.add("MatchEventList", upTo(live.getAsJsonArray("Events"), "EventMinutes", c.minute));
        c.send(1, events);
        JsonObject words = new JsonObject();
        words.add("LiveFlashDataList", upTo(live.getAsJsonArray("Words"), "Time", c.minute));
        c.send(3, words);
    }

    private static JsonArray upTo(JsonArray rows, String minuteField, int minute) {
        JsonArray out = new JsonArray();
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get(minuteField).getAsInt() <= minute) {
                out.add(row);
            }
        }
        return out;
    }

    private static boolean happened(JsonObject live, String list, String minuteField, int minute) {
        for (JsonElement row : live.getAsJsonArray(list)) {
            if (row.getAsJsonObject().get(minuteField).getAsInt() == minute) {
                return true;
            }
        }
        return false;
    }

    /** The minute a match has reached: its running minute, 45 at half time, all of a finished one. */
    static int playedMinute(JsonObject match) {
        switch (match.get("MatchState").getAsString()) {
            case "1":
            case "3":
                return Integer.parseInt(match.get("MatchRunTime").getAsString());
            case "2":
                return 45;
            case "-1":
            case "4":
            case "5":
                return 120;
            default:
                return 0;
        }
    }

    private boolean running(String matchId) {
        try {
            String state = matches.match(matchId).get("MatchState").getAsString();
            return state.equals("1") || state.equals("3");
        } catch (StubServer.ApiError e) {
            return false;
        }
    }

    private JsonObject live(String matchId) {
        for (JsonElement row : server.table("match_live").getAsJsonArray()) {
            if (row.getAsJsonObject().get("MatchId").getAsString().equals(matchId)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject user(String cid) {
        for (JsonElement row : server.table("chat_users").getAsJsonArray()) {
            if (row.getAsJsonObject().get("Cid").getAsString().equals(cid)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> query(String requestLine) throws IOException {
        Map<String, String> params = new HashMap<>();
        String[] parts = requestLine.split(" ");
        int q = parts.length > 1 ? parts[1].indexOf('?') : -1;
        if (q >= 0) {
            for (String pair : parts[1].substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                throw new IOException("closed");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** Answers the opening handshake (RFC 6455 §4.2) to the client's key; NewHomeRoutes answers with it too. */
    static void switchProtocols(OutputStream out, String key) throws IOException, NoSuchAlgorithmException {
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    /** Writes one whole frame (FIN set) of the opcode; NewHomeRoutes writes its frames with it too. */
    static void writeFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        if (payload.length < 126) {
            out.write(payload.length);
        } else if (payload.length < 65536) {
            out.write(126);
            out.write(payload.length >> 8);
            out.write(payload.length & 0xFF);
        } else {
            out.write(127);
            for (int i = 7; i >= 0; i--) {
                out.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
            }
        }
        out.write(payload);
        out.flush();
    }
}
