/*
 * Serves the OSS REST calls from a local folder. The answer method picks the operation from the
 * HTTP method and the uploads or uploadId query. Parts of a multipart upload wait in memory, keyed
 * by part number, until the completing POST joins them and writes one file. GET and HEAD read that
 * file back and honour a Range header.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands for Aliyun OSS: the bucket hosts the OSS Android SDK reaches
 * (&lt;bucket&gt;.oss-cn-shanghai.aliyuncs.com) and the media host the app builds download URLs on
 * (oss-bucket.example, cdn.example). Objects are kept by key in one folder, whatever the bucket,
 * so an uploaded file can be downloaded from its media URL. Signatures are not checked.
 * The REST calls the SDK makes: PutObject, Get/Head/DeleteObject (with Range), and the resumable
 * upload's InitiateMultipartUpload, UploadPart, ListParts, CompleteMultipartUpload, Abort.
 */
final class Oss {

    static final String MEDIA = "https://oss-bucket.example/";

    private final File root;
    private final Map<String, Map<Integer, byte[]>> uploads = new ConcurrentHashMap<>();

    Oss(StubBackend backend) {
        root = new File(System.getProperty("stub.backend.oss", "target/stub-oss"));
        root.mkdirs();
    }

    static boolean serves(String host) {
        return host.endsWith(".aliyuncs.com") || host.equals("oss-bucket.example") || host.equals("cdn.example");
    }

    /** Stores bytes under a key, as an upload would; returns the media URL the app reads it from. */
    String put(String key, byte[] data) throws IOException {
        File f = file(key);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
        return MEDIA + key;
    }

    /** The stored bytes of a media URL or key, or null. */
    byte[] get(String urlOrKey) throws IOException {
        if (urlOrKey == null) {
            return null;
        }
        String key = urlOrKey.replaceFirst("^https?://[^/]+/", "");
        File f = file(key);
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    private File file(String key) {
        return new File(root, key.replace("..", "_"));
    }

    StubBackend.Reply answer(StubBackend.Call c) throws Exception {
        // virtual-hosted style: the bucket is in the host name, the key is the whole path
        String key = java.net.URLDecoder.decode(c.rawPath.replaceFirst("^/", ""), "UTF-8");
        String uploadId = c.query.get("uploadId");
        switch (c.method) {
            case "POST":
                if (c.query.containsKey("uploads")) {
                    String id = UUID.randomUUID().toString().replace("-", "");
                    uploads.put(id, new TreeMap<>());
                    return xml(200, "<InitiateMultipartUploadResult><Bucket>" + bucket(c) + "</Bucket><Key>" + key
                            + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
                }
                if (uploadId != null) {
                    // Every stored part is joined in part-number order, and the part list in the
                    // completing request body is ignored. OSS instead checks that list against the
                    // uploaded parts and gives a multipart object an ETag of its own form, not the
                    // MD5 of the whole object sent here.
                    Map<Integer, byte[]> parts = uploads.remove(uploadId);
                    if (parts == null) {
                        return error(404, "NoSuchUpload", "The specified upload does not exist.");
                    }
                    java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
                    for (byte[] part : parts.values()) {
                        all.write(part);
                    }
                    byte[] data = all.toByteArray();
                    put(key, data);
                    StubBackend.log("OSS stored " + key + " (" + data.length + " bytes, multipart)");
                    StubBackend.Reply r = xml(200, "<CompleteMultipartUploadResult><Location>" + MEDIA + key + "</Location><Bucket>"
                            + bucket(c) + "</Bucket><Key>" + key + "</Key><ETag>\"" + md5(data) + "\"</ETag></CompleteMultipartUploadResult>");
                    r.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(data)));
                    return r;
                }
                return error(400, "InvalidArgument", "unsupported POST");
            case "PUT":
                if (uploadId != null) {
                    Map<Integer, byte[]> parts = uploads.get(uploadId);
                    if (parts == null) {
                        return error(404, "NoSuchUpload", "The specified upload does not exist.");
                    }
                    // No part size is checked here, whereas OSS refuses, at completion, parts
                    // below its minimum size other than the last one.
                    parts.put(Integer.parseInt(c.query.get("partNumber")), c.body);
                    return done(c.body);
                }
                put(key, c.body);
                StubBackend.log("OSS stored " + key + " (" + c.body.length + " bytes)");
                return done(c.body);
            case "DELETE":
                if (uploadId != null) {
                    uploads.remove(uploadId);
                } else {
                    file(key).delete();
                }
                return StubBackend.Reply.bytes(204, null, new byte[0]);
            default:
                if (uploadId != null) {
                    Map<Integer, byte[]> parts = uploads.get(uploadId);
                    if (parts == null) {
                        return error(404, "NoSuchUpload", "The specified upload does not exist.");
                    }
                    StringBuilder sb = new StringBuilder("<ListPartsResult><Bucket>" + bucket(c) + "</Bucket><Key>" + key
                            + "</Key><UploadId>" + uploadId + "</UploadId><IsTruncated>false</IsTruncated>");
                    for (Map.Entry<Integer, byte[]> p : parts.entrySet()) {
                        sb.append("<Part><PartNumber>").append(p.getKey()).append("</PartNumber><ETag>\"").append(md5(p.getValue()))
                                .append("\"</ETag><Size>").append(p.getValue().length).append("</Size></Part>");
                    }
                    return xml(200, sb.append("</ListPartsResult>").toString());
                }
                byte[] data = get(key);
                if (data == null) {
                    return error(404, "NoSuchKey", "The specified key does not exist.");
                }
                return object(c, data, key);
        }
    }

    private StubBackend.Reply object(StubBackend.Call c, byte[] data, String key) {
        String range = c.header("Range");
        int from = 0;
        int to = data.length - 1;
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] fromTo = range.substring(6).split("-", -1);
            from = fromTo[0].isEmpty() ? Math.max(0, data.length - Integer.parseInt(fromTo[1])) : Integer.parseInt(fromTo[0]);
            to = fromTo[0].isEmpty() || fromTo[1].isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(fromTo[1]), data.length - 1);
            status = 206;
        }
        byte[] slice = java.util.Arrays.copyOfRange(data, Math.min(from, data.length), Math.max(Math.min(from, data.length), to + 1));
        StubBackend.Reply r = StubBackend.Reply.bytes(status, contentType(key), slice);
        r.headers.put("ETag", "\"" + md5(data) + "\"");
        r.headers.put("Accept-Ranges", "bytes");
        r.headers.put("x-oss-request-id", UUID.randomUUID().toString());
        r.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(data)));
        // Every object gets the same fixed date, where OSS reports the time the object was last
        // written.
        r.headers.put("Last-Modified", "Mon, 01 Jan 2024 00:00:00 GMT");
        if (status == 206) {
            r.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        if ("HEAD".equals(c.method)) {
            r.headers.put("Content-Length", String.valueOf(data.length));
        }
        return r;
    }

    private static String contentType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".mp4")) return "video/mp4";
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".wav")) return "audio/wav";
        if (k.endsWith(".mp3")) return "audio/mpeg";
        if (k.endsWith(".html")) return "text/html";
        return "application/octet-stream";
    }

    private static String bucket(StubBackend.Call c) {
        return c.host.contains(".oss-") ? c.host.substring(0, c.host.indexOf(".oss-")) : c.host;
    }

    private static StubBackend.Reply done(byte[] data) {
        StubBackend.Reply r = StubBackend.Reply.bytes(200, null, new byte[0]);
        r.headers.put("ETag", "\"" + md5(data) + "\"");
        r.headers.put("x-oss-request-id", UUID.randomUUID().toString());
        r.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(data)));
        return r;
    }

    private static StubBackend.Reply xml(int status, String body) {
        StubBackend.Reply r = StubBackend.Reply.bytes(status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes());
        r.headers.put("x-oss-request-id", UUID.randomUUID().toString());
        r.logText = body;
        return r;
    }

    private static StubBackend.Reply error(int status, String code, String message) {
        return xml(status, "<Error><Code>" + code + "</Code><Message>" + message + "</Message><RequestId>"
                + UUID.randomUUID() + "</RequestId><HostId>oss-bucket.example</HostId></Error>");
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/XZ (ECMA-182, reflected), the check value OSS sends in x-oss-hash-crc64ecma. */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return ~crc;
    }
}
