// Stand-in for the torrent engine (com.xunlei.downloadlib), which no registry serves. It reads real .torrent
// files (bencode); a local folder, named by the system property "xl.network", stands in for the BitTorrent
// network: it holds .torrent files and, beside them, the content they describe (a single file under the
// torrent's name, or a folder of that name for a multi-file torrent).
package com.xunlei.downloadlib;

import android.content.Context;

import com.xunlei.downloadlib.parameter.TorrentFileInfo;
import com.xunlei.downloadlib.parameter.TorrentInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XLTaskHelper {
    private static final XLTaskHelper INSTANCE = new XLTaskHelper();

    /**
     * Does nothing here, while the library's init starts its native download engine.
     */
    public static void init(Context context) {
    }

    public static XLTaskHelper instance() {
        return INSTANCE;
    }

    static File network() {
        return new File(System.getProperty("xl.network", "network"));
    }

    public TorrentInfo getTorrentInfo(String torrentPath) throws IOException {
        Map<String, Object> info = info(new Bencode(Files.readAllBytes(new File(torrentPath).toPath())));
        String name = text(info.get("name"));
        List<TorrentFileInfo> files = new ArrayList<>();
        if (info.containsKey("files")) {
            for (Object entry : (List<?>) info.get("files")) {
                Map<?, ?> file = (Map<?, ?>) entry;
                StringBuilder path = new StringBuilder(name);
                for (Object part : (List<?>) file.get("path")) {
                    path.append('/').append(text(part));
                }
                files.add(file(path.toString(), (Long) file.get("length"), files.size()));
            }
        } else {
            files.add(file(name, (Long) info.get("length"), 0));
        }
        TorrentInfo torrentInfo = new TorrentInfo();
        torrentInfo.mSubFileInfo = files.toArray(new TorrentFileInfo[0]);
        torrentInfo.mFileCount = files.size();
        return torrentInfo;
    }

    /** Finds in the network the torrent whose info-hash the magnet names, and saves it as savePath/fileName. */
    public long addMagentTask(String magnet, String savePath, String fileName) throws IOException {
        // Nothing is fetched from peers: the torrent must already lie in the network folder and is
        // copied before this returns 1, where the library starts a background task and returns its
        // id.
        String hash = magnet.substring(magnet.indexOf("btih:") + 5).split("&")[0].toLowerCase();
        File[] candidates = network().listFiles();
        for (File torrent : candidates == null ? new File[0] : candidates) {
            if (!torrent.getName().endsWith(".torrent")) {
                continue;
            }
            Bencode bencode = new Bencode(Files.readAllBytes(torrent.toPath()));
            info(bencode);
            if (bencode.infoHashes().contains(hash)) {
                new File(savePath).mkdirs();
                Files.copy(torrent.toPath(), new File(savePath, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
                return 1;
            }
        }
        return -1;
    }

    /** Fetches file number index of the torrent from the network into savePath; returns its path, or null. */
    public String addTorrentSubTask(String torrentPath, String savePath, int index) throws IOException {
        // The file is copied before this returns its path; the library's engine instead starts a
        // download task that runs in the background.
        TorrentFileInfo file = getTorrentInfo(torrentPath).mSubFileInfo[index];
        File source = new File(network(), file.mSubPath);
        if (!source.isFile()) {
            return null;
        }
        File target = new File(savePath, file.mFileName);
        target.getParentFile().mkdirs();
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target.getAbsolutePath();
    }

    private static TorrentFileInfo file(String path, long size, int index) {
        TorrentFileInfo file = new TorrentFileInfo();
        file.mSubPath = path;
        file.mFileName = path.substring(path.lastIndexOf('/') + 1);
        file.mFileSize = size;
        file.mFileIndex = index;
        return file;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> info(Bencode bencode) throws IOException {
        Object root = bencode.read();
        if (!(root instanceof Map) || !(((Map<?, ?>) root).get("info") instanceof Map)) {
            throw new IOException("not a torrent file");
        }
        return (Map<String, Object>) ((Map<?, ?>) root).get("info");
    }

    private static String text(Object bytes) {
        return new String((byte[]) bytes, StandardCharsets.UTF_8);
    }

    /** A bencode reader: integers as Long, strings as byte[], lists, dictionaries; it notes where "info" lies. */
    static class Bencode {
        private final byte[] data;
        private int pos;
        private int infoStart;
        private int infoEnd;

        Bencode(byte[] data) {
            this.data = data;
        }

        Object read() throws IOException {
            if (pos >= data.length) {
                throw new IOException("truncated bencode");
            }
            byte type = data[pos];
            if (type == 'i') {
                int end = find('e');
                long value = Long.parseLong(new String(data, pos + 1, end - pos - 1, StandardCharsets.US_ASCII));
                pos = end + 1;
                return value;
            }
            if (type == 'l' || type == 'd') {
                pos++;
                List<Object> list = new ArrayList<>();
                Map<String, Object> map = new LinkedHashMap<>();
                while (pos < data.length && data[pos] != 'e') {
                    if (type == 'l') {
                        list.add(read());
                        continue;
                    }
                    String key = text(read());
                    int start = pos;
                    map.put(key, read());
                    if (key.equals("info")) {
                        infoStart = start;
                        infoEnd = pos;
                    }
                }
                pos++;
                return type == 'l' ? list : map;
            }
            int colon = find(':');
            int length;
            try {
                length = Integer.parseInt(new String(data, pos, colon - pos, StandardCharsets.US_ASCII));
            } catch (NumberFormatException e) {
                throw new IOException("bad bencode at " + pos);
            }
            if (colon + 1 + length > data.length) {
                throw new IOException("truncated bencode");
            }
            byte[] value = new byte[length];
            System.arraycopy(data, colon + 1, value, 0, length);
            pos = colon + 1 + length;
            return value;
        }

        private int find(char c) throws IOException {
            for (int i = pos; i < data.length; i++) {
                if (data[i] == c) {
                    return i;
                }
            }
            throw new IOException("truncated bencode");
        }

        /** The info-hash (SHA-1 of the bencoded info) as 40 hex digits and as 32 base32 letters, lower case. */
        List<String> infoHashes() throws IOException {
            byte[] sha1;
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                digest.update(data, infoStart, infoEnd - infoStart);
                sha1 = digest.digest();
            } catch (Exception e) {
                throw new IOException(e);
            }
            StringBuilder hex = new StringBuilder();
            StringBuilder base32 = new StringBuilder();
            for (byte b : sha1) {
                hex.append(String.format("%02x", b));
            }
            for (int bit = 0; bit < 160; bit += 5) {
                int value = 0;
                for (int i = bit; i < bit + 5; i++) {
                    value = value << 1 | (sha1[i / 8] >> (7 - i % 8) & 1);
                }
                base32.append("abcdefghijklmnopqrstuvwxyz234567".charAt(value));
            }
            List<String> hashes = new ArrayList<>();
            hashes.add(hex.toString());
            hashes.add(base32.toString());
            return hashes;
        }
    }
}
