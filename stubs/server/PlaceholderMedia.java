// Stand-in for the media files of the app's API server (its wallpaper images, banners, flags and
// videos can't be had here): plain placeholders made in code, a PNG in one colour (a soft vertical
// fade) and a one-second MP4 (H.264 baseline, one I_PCM key frame of that colour then nine skipped
// frames), written with the JDK alone.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class PlaceholderMedia {
    private PlaceholderMedia() {
    }

    /** A width x height RGB PNG in the colour rgb (0xRRGGBB), darkening towards the bottom. */
    public static byte[] png(int rgb, int width, int height) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            // 100% of the colour at the top, 60% at the bottom
            int shade = 100 - (40 * y) / Math.max(1, height - 1);
            int r = ((rgb >> 16) & 0xFF) * shade / 100;
            int g = ((rgb >> 8) & 0xFF) * shade / 100;
            int b = (rgb & 0xFF) * shade / 100;
            raw.write(0); // filter type None
            for (int x = 0; x < width; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        Buf ihdr = new Buf();
        ihdr.i32(width);
        ihdr.i32(height);
        ihdr.i8(8); // bit depth
        ihdr.i8(2); // colour type RGB
        ihdr.i8(0);
        ihdr.i8(0);
        ihdr.i8(0);
        Buf png = new Buf();
        png.bytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        pngChunk(png, "IHDR", ihdr.toBytes());
        pngChunk(png, "IDAT", deflate(raw.toByteArray()));
        pngChunk(png, "IEND", new byte[0]);
        return png.toBytes();
    }

    private static void pngChunk(Buf png, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.i32(data.length);
        png.bytes(typeBytes);
        png.bytes(data);
        png.i32((int) crc.getValue());
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }

    /**
     * A 64x112 MP4 of one second at 10 frames a second in the colour rgb: an IDR frame whose
     * macroblocks are I_PCM (raw samples, so no encoder is needed), then P frames that skip every
     * macroblock.
     */
    public static byte[] mp4(int rgb) {
        final int mbWidth = 4;
        final int mbHeight = 7;
        final int frames = 10;
        final int timescale = 1000;
        final int frameDuration = 100;
        int width = mbWidth * 16;
        int height = mbHeight * 16;
        int mbCount = mbWidth * mbHeight;

        // BT.601 studio range
        double r = ((rgb >> 16) & 0xFF) / 255.0;
        double g = ((rgb >> 8) & 0xFF) / 255.0;
        double b = (rgb & 0xFF) / 255.0;
        int luma = clamp((int) Math.round(16 + 65.481 * r + 128.553 * g + 24.966 * b), 16, 235);
        int cb = clamp((int) Math.round(128 - 37.797 * r - 74.203 * g + 112.0 * b), 16, 240);
        int cr = clamp((int) Math.round(128 + 112.0 * r - 93.786 * g - 18.214 * b), 16, 240);

        // sequence parameter set: baseline, level 3.0, POC type 2, frame only
        Bits sps = new Bits();
        sps.u(8, 66);
        sps.u(8, 0xC0);
        sps.u(8, 30);
        sps.ue(0); // seq_parameter_set_id
        sps.ue(0); // log2_max_frame_num_minus4
        sps.ue(2); // pic_order_cnt_type
        sps.ue(1); // max_num_ref_frames
        sps.u(1, 0); // gaps_in_frame_num_value_allowed_flag
        sps.ue(mbWidth - 1);
        sps.ue(mbHeight - 1);
        sps.u(1, 1); // frame_mbs_only_flag
        sps.u(1, 1); // direct_8x8_inference_flag
        sps.u(1, 0); // frame_cropping_flag
        sps.u(1, 0); // vui_parameters_present_flag
        sps.trailing();
        byte[] spsNal = nal(0x67, sps.toBytes());

        // picture parameter set: CAVLC, one slice group, no weighting, no deblocking control
        Bits pps = new Bits();
        pps.ue(0);
        pps.ue(0);
        pps.u(1, 0);
        pps.u(1, 0);
        pps.ue(0);
        pps.ue(0);
        pps.ue(0);
        pps.u(1, 0);
        pps.u(2, 0);
        pps.se(0);
        pps.se(0);
        pps.se(0);
        pps.u(1, 0);
        pps.u(1, 0);
        pps.u(1, 0);
        pps.trailing();
        byte[] ppsNal = nal(0x68, pps.toBytes());

        byte[][] samples = new byte[frames][];
        Bits idr = new Bits();
        idr.ue(0); // first_mb_in_slice
        idr.ue(7); // slice_type I
        idr.ue(0); // pic_parameter_set_id
        idr.u(4, 0); // frame_num
        idr.ue(0); // idr_pic_id
        idr.u(1, 0); // no_output_of_prior_pics_flag
        idr.u(1, 0); // long_term_reference_flag
        idr.se(0); // slice_qp_delta
        for (int mb = 0; mb < mbCount; mb++) {
            idr.ue(25); // mb_type I_PCM
            idr.align();
            for (int i = 0; i < 256; i++) {
                idr.u(8, luma);
            }
            for (int i = 0; i < 64; i++) {
                idr.u(8, cb);
            }
            for (int i = 0; i < 64; i++) {
                idr.u(8, cr);
            }
        }
        idr.trailing();
        samples[0] = lengthPrefixed(nal(0x65, idr.toBytes()));
        for (int frame = 1; frame < frames; frame++) {
            Bits pSlice = new Bits();
            pSlice.ue(0); // first_mb_in_slice
            pSlice.ue(5); // slice_type P
            pSlice.ue(0); // pic_parameter_set_id
            pSlice.u(4, frame & 15); // frame_num
            pSlice.u(1, 0); // num_ref_idx_active_override_flag
            pSlice.u(1, 0); // ref_pic_list_modification_flag_l0
            pSlice.u(1, 0); // adaptive_ref_pic_marking_mode_flag
            pSlice.se(0); // slice_qp_delta
            pSlice.ue(mbCount); // mb_skip_run: every macroblock
            pSlice.trailing();
            samples[frame] = lengthPrefixed(nal(0x41, pSlice.toBytes()));
        }

        int duration = frames * frameDuration;
        byte[] ftyp = box("ftyp", new Buf().str("isom").i32(0x200).str("isom").str("iso2").str("avc1").str("mp41").toBytes());
        byte[] moov = moov(0, samples, spsNal, ppsNal, width, height, timescale, frameDuration, duration);
        // the chunk starts right after the mdat header, which follows ftyp and moov
        moov = moov(ftyp.length + moov.length + 8, samples, spsNal, ppsNal, width, height, timescale, frameDuration, duration);
        Buf mdatBody = new Buf();
        for (byte[] sample : samples) {
            mdatBody.bytes(sample);
        }
        return new Buf().bytes(ftyp).bytes(moov).bytes(box("mdat", mdatBody.toBytes())).toBytes();
    }

    private static byte[] moov(int chunkOffset, byte[][] samples, byte[] sps, byte[] pps, int width, int height,
                               int timescale, int frameDuration, int duration) {
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        Buf mvhd = new Buf().i32(0).i32(0).i32(0).i32(timescale).i32(duration).i32(0x10000).i16(0x100).i16(0).i32(0).i32(0);
        for (int m : matrix) {
            mvhd.i32(m);
        }
        mvhd.i32(0).i32(0).i32(0).i32(0).i32(0).i32(0).i32(2);

        Buf tkhd = new Buf().i32(3).i32(0).i32(0).i32(1).i32(0).i32(duration).i32(0).i32(0).i16(0).i16(0).i16(0).i16(0);
        for (int m : matrix) {
            tkhd.i32(m);
        }
        tkhd.i32(width << 16).i32(height << 16);

        byte[] mdhd = box("mdhd", new Buf().i32(0).i32(0).i32(0).i32(timescale).i32(duration).i16(0x55C4).i16(0).toBytes());
        byte[] hdlr = box("hdlr", new Buf().i32(0).i32(0).str("vide").i32(0).i32(0).i32(0).str("VideoHandler").i8(0).toBytes());
        byte[] vmhd = box("vmhd", new Buf().i32(1).i16(0).i16(0).i16(0).i16(0).toBytes());
        byte[] dinf = box("dinf", box("dref", new Buf().i32(0).i32(1).bytes(box("url ", new Buf().i32(1).toBytes())).toBytes()));

        byte[] avcC = box("avcC", new Buf().i8(1).i8(66).i8(0xC0).i8(30).i8(0xFF).i8(0xE1)
                .i16(sps.length).bytes(sps).i8(1).i16(pps.length).bytes(pps).toBytes());
        Buf avc1 = new Buf().i32(0).i16(0).i16(1) // reserved, data_reference_index
                .i16(0).i16(0).i32(0).i32(0).i32(0)
                .i16(width).i16(height).i32(0x480000).i32(0x480000).i32(0).i16(1);
        avc1.bytes(new byte[32]).i16(0x18).i16(0xFFFF).bytes(avcC);
        byte[] stsd = box("stsd", new Buf().i32(0).i32(1).bytes(box("avc1", avc1.toBytes())).toBytes());
        byte[] stts = box("stts", new Buf().i32(0).i32(1).i32(samples.length).i32(frameDuration).toBytes());
        byte[] stss = box("stss", new Buf().i32(0).i32(1).i32(1).toBytes());
        byte[] stsc = box("stsc", new Buf().i32(0).i32(1).i32(1).i32(samples.length).i32(1).toBytes());
        Buf stszBody = new Buf().i32(0).i32(0).i32(samples.length);
        for (byte[] sample : samples) {
            stszBody.i32(sample.length);
        }
        byte[] stsz = box("stsz", stszBody.toBytes());
        byte[] stco = box("stco", new Buf().i32(0).i32(1).i32(chunkOffset).toBytes());
        byte[] stbl = box("stbl", stsd, stts, stss, stsc, stsz, stco);
        byte[] minf = box("minf", vmhd, dinf, stbl);
        byte[] mdia = box("mdia", mdhd, hdlr, minf);
        byte[] trak = box("trak", box("tkhd", tkhd.toBytes()), mdia);
        return box("moov", box("mvhd", mvhd.toBytes()), trak);
    }

    private static byte[] box(String type, byte[]... parts) {
        int size = 8;
        for (byte[] part : parts) {
            size += part.length;
        }
        Buf out = new Buf().i32(size).str(type);
        for (byte[] part : parts) {
            out.bytes(part);
        }
        return out.toBytes();
    }

    /** NAL unit: header byte, then the payload with emulation prevention bytes inserted. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte value : rbsp) {
            int v = value & 0xFF;
            if (zeros >= 2 && v <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    private static byte[] lengthPrefixed(byte[] nal) {
        return new Buf().i32(nal.length).bytes(nal).toBytes();
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Big-endian byte buffer. */
    private static final class Buf {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Buf i8(int v) {
            out.write(v & 0xFF);
            return this;
        }

        Buf i16(int v) {
            return i8(v >> 8).i8(v);
        }

        Buf i32(int v) {
            return i16(v >> 16).i16(v);
        }

        Buf str(String s) {
            return bytes(s.getBytes(StandardCharsets.US_ASCII));
        }

        Buf bytes(byte[] b) {
            out.write(b, 0, b.length);
            return this;
        }

        byte[] toBytes() {
            return out.toByteArray();
        }
    }

    /** Bit writer for H.264 syntax: u(n), ue(v), se(v). */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        void u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                bit((value >> i) & 1);
            }
        }

        void ue(int value) {
            int x = value + 1;
            int length = 32 - Integer.numberOfLeadingZeros(x);
            u(length - 1, 0);
            u(length, x);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        void bit(int b) {
            current = (current << 1) | b;
            if (++count == 8) {
                out.write(current);
                current = 0;
                count = 0;
            }
        }

        void align() {
            while (count != 0) {
                bit(0);
            }
        }

        /** rbsp_trailing_bits: a one, then zeros to the byte boundary. */
        void trailing() {
            bit(1);
            align();
        }

        byte[] toBytes() {
            return out.toByteArray();
        }
    }
}
