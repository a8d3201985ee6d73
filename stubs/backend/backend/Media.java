package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * What the backend stand-in makes itself: placeholder covers and videos, speech through
 * Debian's espeak-ng (text to speech) and pocketsphinx with pocketsphinx-en-us (speech to
 * text), and the file parts of multipart uploads.
 */
final class Media {

    /** A plain one-colour PNG, for covers and backgrounds. */
    static byte[] png(int width, int height, int rgb) {
        try {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(rgb));
            g.fillRect(0, 0, width, height);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain MP4 (ftyp + moov with its movie header, no tracks) that lasts durationMs. */
    static byte[] mp4(long durationMs) {
        ByteBuffer ftyp = ByteBuffer.allocate(24);
        ftyp.putInt(24).put("ftyp".getBytes()).put("isom".getBytes()).putInt(512).put("isom".getBytes()).put("mp41".getBytes());
        ByteBuffer mvhd = ByteBuffer.allocate(108);
        mvhd.putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) durationMs)
                .putInt(0x00010000).putShort((short) 0x0100).put(new byte[10])
                .putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x40000000)
                .put(new byte[24]).putInt(1);
        ByteBuffer moov = ByteBuffer.allocate(8 + 108);
        moov.putInt(116).put("moov".getBytes()).put(mvhd.array());
        ByteBuffer all = ByteBuffer.allocate(24 + 116);
        return all.put(ftyp.array()).put(moov.array()).array();
    }

    /** Speaks the text with espeak-ng into a WAV file's bytes. */
    static byte[] speak(String text, String voice, int wordsPerMinute) throws IOException, InterruptedException {
        File wav = File.createTempFile("tts", ".wav");
        try {
            run("espeak-ng", "-v", voice == null || voice.isEmpty() ? "en" : voice, "-s", String.valueOf(wordsPerMinute),
                    "-w", wav.getPath(), text);
            return Files.readAllBytes(wav.toPath());
        } finally {
            wav.delete();
        }
    }

    /** Seconds of audio in a 16-bit PCM WAV file. */
    static double wavSeconds(byte[] wav) {
        if (wav == null || wav.length < 44) {
            return 0;
        }
        ByteBuffer b = ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int byteRate = b.getInt(28);
        return byteRate <= 0 ? 0 : (wav.length - 44) / (double) byteRate;
    }

    /** What pocketsphinx hears in a mono 16-bit WAV file (at its own sample rate); "" when it hears nothing. */
    static String transcribe(byte[] wav) throws IOException, InterruptedException {
        File in = File.createTempFile("stt", ".wav");
        try {
            Files.write(in.toPath(), wav);
            int rate = wav.length < 28 ? 16000 : ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt(24);
            String out = rate == 16000 ? run("pocketsphinx_continuous", "-infile", in.getPath(), "-logfn", "/dev/null")
                    : run("pocketsphinx_continuous", "-infile", in.getPath(), "-logfn", "/dev/null",
                    "-samprate", String.valueOf(rate), "-nfft", rate > 32000 ? "2048" : "1024");
            return out.trim().replaceAll("\\s+", " ");
        } finally {
            in.delete();
        }
    }

    private static String run(String... command) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(command).redirectErrorStream(false).start();
        byte[] out = p.getInputStream().readAllBytes();
        if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IOException(command[0] + " failed: " + new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
        }
        return new String(out, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body: name -> bytes, and name + ".filename" -> the file name. */
    static Map<String, byte[]> multipart(byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("--")) {
            return parts;
        }
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int pos = 0;
        while (true) {
            int start = text.indexOf(boundary, pos);
            if (start < 0 || text.startsWith("--", start + boundary.length())) {
                break;
            }
            int headEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + boundary, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = text.substring(start + boundary.length(), headEnd);
            String name = field(head, "name");
            if (name != null) {
                parts.put(name, java.util.Arrays.copyOfRange(body, headEnd + 4, next));
                String fileName = field(head, "filename");
                if (fileName != null) {
                    parts.put(name + ".filename", fileName.getBytes(StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
        return parts;
    }

    private static String field(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private Media() {
    }
}
