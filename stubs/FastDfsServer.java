/*
 * Stand-in for a FastDFS tracker and storage server, for tests and local tries only.
 * One port serves both roles: the tracker's "query store without group" points the client
 * back at this same port, where the "upload file" command writes the bytes to a new file
 * under the storage folder and answers the group name and the stored file's name.
 * Only what fastdfs-client-java needs for an upload is served: commands 101, 11, 111, 82.
 *
 * Start: java stubs/FastDfsServer.java <port> <storage folder>
 * Listens on 127.0.0.1 only and prints one line once it accepts connections.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

public class FastDfsServer {

    private static final String GROUP = "group1";
    private static final byte CMD_RESP = 100;
    private static final byte CMD_QUERY_STORE = 101;
    private static final byte CMD_UPLOAD = 11;
    private static final byte CMD_ACTIVE_TEST = 111;
    private static final byte CMD_QUIT = 82;
    private static final byte STATUS_EINVAL = 22;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path folder = Paths.get(args[1]);
        Files.createDirectories(folder);
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("FastDfsServer listening on 127.0.0.1:" + port + ", storing in " + folder);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket, port, folder)).start();
        }
    }

    private static void serve(Socket socket, int port, Path folder) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                long length = in.readLong();
                byte cmd = in.readByte();
                in.readByte();
                byte[] body = new byte[(int) length];
                in.readFully(body);
                if (cmd == CMD_QUIT) {
                    return;
                } else if (cmd == CMD_QUERY_STORE) {
                    ByteBuffer answer = ByteBuffer.allocate(40);
                    // Always points the client back at this server's own port with store path
                    // index 0, whereas a real tracker answers with the address and port of one of
                    // its registered storage servers.
                    answer.put(fixed(GROUP, 16)).put(fixed("127.0.0.1", 15)).putLong(port).put((byte) 0);
                    send(out, (byte) 0, answer.array());
                } else if (cmd == CMD_UPLOAD) {
                    send(out, (byte) 0, upload(ByteBuffer.wrap(body), folder));
                } else if (cmd == CMD_ACTIVE_TEST) {
                    send(out, (byte) 0, new byte[0]);
                } else {
                    send(out, STATUS_EINVAL, new byte[0]);
                }
            }
        } catch (IOException e) {
            // the client closed the connection
        }
    }

    /**
     * Body: store path index (1), file size (8), extension (6, zero padded), the bytes.
     * Answer: group name (16) and the stored file's remote name.
     */
    private static byte[] upload(ByteBuffer body, Path folder) throws IOException {
        // The store path index is read and ignored; a real storage server writes under the store
        // path that index selects.
        body.get();
        byte[] bytes = new byte[(int) body.getLong()];
        byte[] ext = new byte[6];
        body.get(ext).get(bytes);
        String extension = new String(ext, StandardCharsets.ISO_8859_1).trim();
        // Files sit flat in the folder under a random name, so the remote name is just that file
        // name; a real storage server answers a name with a store path prefix and nested
        // subdirectories, such as M00/00/00/ followed by a generated file name.
        String name = UUID.randomUUID().toString().replace("-", "") + (extension.isEmpty() ? "" : "." + extension);
        Files.write(folder.resolve(name), bytes);
        byte[] remote = name.getBytes(StandardCharsets.ISO_8859_1);
        return ByteBuffer.allocate(16 + remote.length).put(fixed(GROUP, 16)).put(remote).array();
    }

    private static byte[] fixed(String value, int size) {
        byte[] field = new byte[size];
        byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, size));
        return field;
    }

    /** Header (body length, command 100, status) and body in one write: the client reads the header at once. */
    private static void send(OutputStream out, byte status, byte[] body) throws IOException {
        ByteBuffer packet = ByteBuffer.allocate(10 + body.length);
        packet.putLong(body.length).put(CMD_RESP).put(status).put(body);
        out.write(packet.array());
        out.flush();
    }
}
