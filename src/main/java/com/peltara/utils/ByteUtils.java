package com.peltara.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Utilities for working with Byte buffers.  All readXXXX() methods read the value from the buffer
 * without offsetting the buffers position.  The input buffers are not modified.
 *
 */
public class ByteUtils {

    private static final char[] HEX_DIGITS = {
            '0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'
    };

    /**
     * Read an int from the input buffer at the specified offset.
     * @param buffer the byte buffer
     * @param offset the position in the byte buffer to read from
     * @return the value of the four bytes read starting at offset end at offset + 3
     */
    public static int readIntLittleEndian(ByteBuffer buffer, int offset) {
        // Masks drop the sign extension of each byte; the buffer's own byte order and position are
        // ignored. Example: bytes 01 02 03 04 give 0x04030201.
        return (0x000000ff & buffer.get(offset))       |
                ((buffer.get(offset + 1) << 8 )  & 0x0000ff00) |
                ((buffer.get(offset + 2) << 16 ) & 0x00ff0000) |
                ((buffer.get(offset + 3) << 24 ) & 0xff000000);
    }

    /**
     * Read the specified number of bytes from the input buffer at the specified offset.
     * @param buffer the byte buffer
     * @param offset the position in the byte buffer to read from
     * @param size number of bytes to read from the source buffer
     * @return An array containing the bytes copied from the buffer.
     */
    public static byte[] readBytes(ByteBuffer buffer, int offset, int size){
        byte[] bytes = new byte[size];
        // The duplicate moves its own position, so the caller's buffer is left unchanged. Fewer
        // than size remaining bytes throws BufferUnderflowException.
        ByteBuffer duplicate = buffer.duplicate();
        ((Buffer) duplicate).position(offset);
        duplicate.get(bytes);
        return bytes;
    }

    /**
     * Decode 128 variable length integers from a stream
     * @param stream the stream to decode from
     * @return the decoded long
     * @throws IOException
     */
    public static long readVarint(InputStream stream) throws IOException {
        long value = 0;
        int offset = 0;
        while (true){
            int bufferValue = stream.read();
            // EOF in the middle of a value throws rather than returning a partial number.
            if (bufferValue == -1) {
                throw new IOException("EOF reached during decode");
            }
            bufferValue &= 0xff;
            // Seven bits per byte, lowest group first; a set high bit means more bytes follow.
            // Example: 0xAC 0x02 gives 44 + 2*128 = 300.
            value = value | ((long) (bufferValue & 0x7f) << offset);
            if ((bufferValue & ~0x7f) == 0){
                break;
            }
            offset += 7;
        }
        return value;
    }

    public static short reverseShort(short value) {
        // Masking after the shift discards sign extension from negative values. Example: 0x1234
        // becomes 0x3412.
        return (short)((value>>8)&0x00ff | (value<<8)&0xff00);
    }
    // endianneess changer

    public static int reverseInt(int value) {
        // Example: 0x12345678 becomes 0x78563412. The masks discard bits carried in by the
        // arithmetic right shifts.
        return (value<<24)&0xff000000  |
                (value<<8) &0x00ff0000  |
                (value>>8) &0x0000ff00  |
                (value>>24)&0x000000ff;
    }

    /**
     * For certain byte values, return a printable character.
     *
     * @param value on which range is checked to decide whether to return
     * the byte as a character or a '.' character instead.
     * @return the character value or a symbol giving indication that
     * value fell outside the printitble character range
     */
    public static char toPrintableChar(byte value) {
        char c;
        // Printable ASCII is 32 to 126. Bytes of 128 and up are negative in Java and become '.'.
        if (value < 32 || value >= 127) {
            c = '.';
        }
        else {
            c = (char) value;
        }
        return c;
    }

    /**
     * Create a hex dump of the byte array. A hex dump is formatted with the offset
     * of each line followed by the representation in hex and then ascii.
     * The parameters allow multiple lines to be created in a controlled manner.
     *
     * @param value Byte array to dump
     * @param len The number of bytes in the array to dump
     * @param charactersPerLine The number of bytes to print per line
     * @return String containing the hexdump
     */
    public static String hexDump(byte[] value, int len, int charactersPerLine) {
        return hexDump(value, 0, len, charactersPerLine);
    }

    /**
     * Create a hex dump of the byte array. A hex dump is formatted with the offset
     * of each line followed by the representation in hex and then ascii.
     * The parameters allow multiple lines to be created in a controlled manner.
     *
     * @param value Byte array to dump
     * @param offset The offset in the array to start printing
     * @param len The number of bytes to print
     * @param charactersPerLine The number of bytes to print per line
     * @return String containing hexdump
     */
    public static String hexDump(byte[] value, int offset, int len, int charactersPerLine) {
        return hexDump( value, offset, len,  charactersPerLine, true);
    }

    /**
     * Create a hex dump of the byte array. A hex dump is formatted with the offset
     * of each line followed by the representation in hex and then ascii.
     * The parameters allow multiple lines to be created in a controlled manner.
     *
     * @param value Byte array to dump
     * @param offset The index to start printing from the array
     * @param len The number of bytes to print
     * @param charactersPerLine The number of bytes to print per line in the array
     * @param spacesBeforeEveryAsciiChar whether a space follows every ascii character.
     */
    public static String hexDump(byte[] value, int offset, int len, int charactersPerLine,
                                 boolean spacesBeforeEveryAsciiChar) {

        // A len of zero or less returns an empty string; charactersPerLine must be at least 1 or
        // the loop never ends.
        int numCharsLeft = len;
        int position = 0;
        StringBuilder output = new StringBuilder();

        while(numCharsLeft > 0) {
            StringBuilder ascii = new StringBuilder();
            StringBuilder hex = new StringBuilder();

            for (int i = 0; i < charactersPerLine && i < numCharsLeft; i++) {

                byte b = value[i + offset + position];
                int v = b & 0xFF;
                hex.append(HEX_DIGITS[v >> 4]).append(HEX_DIGITS[v & 0x0F]);

                ascii.append(toPrintableChar(b));
                hex.append(" ");
                if (spacesBeforeEveryAsciiChar) {
                    ascii.append(" ");
                }
            }

            // Non-zero only on a short last line, where each missing byte is padded with ".. " to
            // keep columns aligned. Example: 6 bytes at 4 per line give a full line, then 2 bytes
            // plus 2 pads.
            int bytesOffLine = numCharsLeft < charactersPerLine ? numCharsLeft : 0;

            if (bytesOffLine != 0) {
                for (int j = 0; j < charactersPerLine - bytesOffLine; j++) {
                    hex.append(".. ");
                    ascii.append(spacesBeforeEveryAsciiChar ? "  " : " ");
                }
            }

            // Each line starts with the absolute array offset as 8 hex digits.
            String formattedString =
                String.format("%08x: | %s | %s |\n", offset + position, hex.toString(), ascii.toString());
            output.append(formattedString);

            position += charactersPerLine;
            numCharsLeft -= charactersPerLine;
        }
        return output.toString();
    }

}
