/*
 * decodeFile peeks at the first 12 bytes to tell RIFF/WAVE from anything else. It then hands the
 * stream to decodeWav or to the JLayer-based decodeMp3. Both return 16-bit little-endian PCM and
 * store sample rate and channel count in fields, which the getters read back only after a decode.
 * Any exception is printed and turns into null, and the file stream is closed on every path.
 */
package com.brirebex.musicclient.nativemethod;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * Decodes MP3 in Java, and plain PCM16 RIFF/WAV files as they are. At most length seconds are
 * decoded, all of the file when length is 0 or less.
 */
public class BelletoMP3DecoderImpl implements IBelletoDecoder {

	private int sampleRate;
	private int channelsNum;

	@Override
	public byte[] decodeFile(String filePath, int length, boolean ignoreLimitedLength) {
		if (filePath == null || "".equals(filePath)) {
			return null;
		}

		InputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(filePath));
			// mark and reset on the buffered stream let the header be read and rewound, so each
			// decoder starts at byte 0. A file shorter than 12 bytes makes readFully throw, giving
			// null.
			in.mark(12);
			byte[] head = new byte[12];
			new DataInputStream(in).readFully(head);
			in.reset();
			if ("RIFF".equals(new String(head, 0, 4, "US-ASCII"))
					&& "WAVE".equals(new String(head, 8, 4, "US-ASCII"))) {
				return decodeWav(new DataInputStream(in), length);
			}
			return decodeMp3(in, length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private byte[] decodeWav(DataInputStream in, int length) throws Exception {
		// Skips "RIFF", the file size and "WAVE". Sizes are little-endian while DataInputStream
		// reads big-endian, which is why each value is passed through reverseBytes.
		in.skipBytes(12);
		int bits = 0;
		while (true) {
			byte[] id = new byte[4];
			in.readFully(id);
			int size = Integer.reverseBytes(in.readInt());
			String chunk = new String(id, "US-ASCII");
			if ("fmt ".equals(chunk)) {
				int format = Short.reverseBytes(in.readShort());
				channelsNum = Short.reverseBytes(in.readShort());
				sampleRate = Integer.reverseBytes(in.readInt());
				// Skips the 4-byte byte rate and the 2-byte block align, leaving bits per sample.
				in.skipBytes(6);
				bits = Short.reverseBytes(in.readShort());
				// The fmt body is at least 16 bytes; any extension beyond that is skipped before
				// the format check.
				in.skipBytes(size - 16);
				if (format != 1 || bits != 16) {
					return null;
				}
			} else if ("data".equals(chunk)) {
				if (length > 0) {
					// Computed in long so the product cannot overflow. Example: length 10 at 44100
					// Hz stereo caps the read at 10*44100*2*2 = 1,764,000 bytes. The minimum never
					// exceeds size, so the int cast keeps it.
					size = (int) Math.min(size, (long) length * sampleRate * channelsNum * 2);
				}
				byte[] pcm = new byte[size];
				in.readFully(pcm);
				return pcm;
			} else {
				// RIFF pads odd-sized chunks by one byte, so size 7 skips 8.
				in.skipBytes(size + (size & 1));
			}
		}
	}

	private byte[] decodeMp3(InputStream in, int length) throws Exception {
		Bitstream bitstream = new Bitstream(in);
		Decoder decoder = new Decoder();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Header header;
		while ((header = bitstream.readFrame()) != null) {
			SampleBuffer buffer = (SampleBuffer) decoder.decodeFrame(header, bitstream);
			sampleRate = buffer.getSampleFrequency();
			channelsNum = buffer.getChannelCount();
			short[] samples = buffer.getBuffer();
			for (int i = 0; i < buffer.getBufferLength(); i++) {
				// Low byte then high byte gives little-endian order; write keeps only the low 8
				// bits of each int.
				out.write(samples[i]);
				out.write(samples[i] >> 8);
			}
			bitstream.closeFrame();
			// Checked only after a whole frame, so output may pass the limit by part of a frame.
			// Example: 5 s of 16000 Hz mono stops at 5*16000*1*2 = 160,000 bytes or more.
			if (length > 0 && out.size() >= length * sampleRate * channelsNum * 2) {
				break;
			}
		}
		// A stream with no decodable frame gives null, not an empty array.
		return out.size() == 0 ? null : out.toByteArray();
	}

	@Override
	public int getSampleRate() {
		return sampleRate;
	}

	@Override
	public int getChannelsNum() {
		return channelsNum;
	}
}
