/*
 * Round-trip tests for three protobuf-lite messages and FloatArrayList. Each message test writes
 * input with CodedOutputStream through bytes() and parses it. The message is then serialized
 * again, and the output is walked tag by tag with helpers that read through CodedInputStream. The
 * output is parsed back, compared for equality, and merged. A tag is the field number shifted left
 * by 3 bits, OR'd with the wire type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Each message is parsed from bytes that protobuf-lite's own CodedOutputStream wrote, written
 * again, read back field by field with protobuf-lite's own CodedInputStream, parsed back equal and
 * merged. Packed input comes back one value per tag, as the messages write it.
 */
public class ProtobufMessagesTest {

    /**
     * A small interface whose lambdas may throw IOException, which the standard functional
     * interfaces do not allow.
     */
    interface Fields {
        void write(CodedOutputStream out) throws IOException;
    }

    static byte[] bytes(Fields fields) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(buffer);
        fields.write(out);
        // CodedOutputStream buffers its writes, so without flush the array could be short or
        // empty.
        out.flush();
        return buffer.toByteArray();
    }

    /**
     * Writes a packed repeated int32 by hand: a length-delimited tag (wire type 2), the byte
     * length, then the bare values. The length has to be known first. For 1, 300 and -5 it is 1 +
     * 2 + 10 = 13, since a negative int32 is sign-extended to a 10-byte varint.
     */
    static void packedInts(CodedOutputStream out, int field, int... values) throws IOException {
        int length = 0;
        for (int value : values) {
            length += CodedOutputStream.computeInt32SizeNoTag(value);
        }
        out.writeTag(field, 2);
        out.writeUInt32NoTag(length);
        for (int value : values) {
            out.writeInt32NoTag(value);
        }
    }

    static void string(CodedInputStream in, int field, String value) throws IOException {
        // Wire type 2 means length-delimited; field 1 gives tag 1 << 3 | 2 = 10.
        assertEquals(field << 3 | 2, in.readTag());
        assertEquals(value, in.readString());
    }

    static void varint(CodedInputStream in, int field, long value) throws IOException {
        // Wire type 0 is a varint, read as int64 so that -5 comes back as -5L and a true bool
        // reads as 1.
        assertEquals(field << 3, in.readTag());
        assertEquals(value, in.readInt64());
    }

    static void bytesField(CodedInputStream in, int field, ByteString value) throws IOException {
        assertEquals(field << 3 | 2, in.readTag());
        assertEquals(value, in.readBytes());
    }

    static void fixed(CodedInputStream in, int field, float value) throws IOException {
        // Wire type 5 is a 4-byte fixed value, compared exactly with delta 0.
        assertEquals(field << 3 | 5, in.readTag());
        assertEquals(value, in.readFloat(), 0f);
    }

    static void fixed64(CodedInputStream in, int field, long value) throws IOException {
        // Wire type 1 is an 8-byte fixed value.
        assertEquals(field << 3 | 1, in.readTag());
        assertEquals(value, in.readFixed64());
    }

    @Test
    public void configMessageIsWrittenParsedBackAndMerged() throws Exception {
        // A nested message holding field 1 = "key", later written as the bytes of field 11.
        ByteString entry = ByteString.copyFrom(bytes(out -> out.writeString(1, "key")));
        byte[] input = bytes(out -> {
            // Field 1 appears twice and is kept as two names.
            out.writeString(1, "ab");
            out.writeString(1, "xyz");
            for (int field = 2; field <= 6; field++) {
                out.writeString(field, "s" + field);
            }
            packedInts(out, 7, 1, 300, -5);
            out.writeString(8, "title");
            out.writeBool(9, true);
            out.writeString(10, "tag");
            out.writeBytes(11, entry);
            out.writeString(12, "label");
            out.writeInt32(13, 2);
            out.writeInt32(13, 3);
            out.writeString(14, "alias");
            // Packed floats written by hand: a length of 8 holds two 4-byte floats.
            out.writeTag(15, 2);
            out.writeUInt32NoTag(8);
            out.writeFloatNoTag(1.5f);
            out.writeFloatNoTag(-2f);
            out.writeString(16, "extra");
            out.writeInt32(20, 99);
        });
        ConfigMessage message = ConfigMessage.parseFrom(new ByteArrayInputStream(input));
        assertEquals(2, message.getNamesCount());
        assertEquals("xyz", message.getNameAt(1));
        assertTrue(message.hasLabel());

        byte[] written = message.toByteArray();
        // The size the message reports must match the bytes actually written.
        assertEquals(written.length, message.getSerializedSize());
        CodedInputStream in = CodedInputStream.newInstance(written);
        string(in, 1, "ab");
        string(in, 1, "xyz");
        for (int field = 2; field <= 6; field++) {
            string(in, field, "s" + field);
        }
        // The packed input comes back unpacked, with one field-7 tag per value.
        varint(in, 7, 1);
        varint(in, 7, 300);
        varint(in, 7, -5);
        string(in, 8, "title");
        varint(in, 9, 1);
        string(in, 10, "tag");
        bytesField(in, 11, entry);
        string(in, 12, "label");
        varint(in, 13, 2);
        varint(in, 13, 3);
        string(in, 14, "alias");
        fixed(in, 15, 1.5f);
        fixed(in, 15, -2f);
        string(in, 16, "extra");
        varint(in, 20, 99);
        // readTag returns 0 at the end of input, so nothing follows the last expected field.
        assertEquals(0, in.readTag());
        assertEquals(message, ConfigMessage.parseFrom(new ByteArrayInputStream(written)));

        // Merging a message with itself appends its repeated fields (ids, weights and entries
        // double), while the singular title stays the same.
        ConfigMessage merged = (ConfigMessage) message.toBuilder().mergeFrom(message).build();
        assertEquals(Arrays.asList(1, 300, -5, 1, 300, -5), merged.ids);
        assertEquals(Arrays.asList(1.5f, -2f, 1.5f, -2f), merged.weights);
        assertEquals(2, merged.entries.size());
        assertEquals("title", merged.title);
    }

    @Test
    public void settingsMessageIsWrittenParsedBackAndMerged() throws Exception {
        ByteString header = ByteString.copyFrom(new byte[] {0, 1, 2});
        ByteString blob = ByteString.copyFromUtf8("blob");
        String[] strings = {"name", "host", "/path", "http", "token", "-", "region"};
        byte[] input = bytes(out -> {
            for (int field = 1; field <= 7; field++) {
                // Field 6 holds an int here, unlike the string fields around it.
                if (field == 6) {
                    out.writeInt32(6, -3);
                } else {
                    out.writeString(field, strings[field - 1]);
                }
            }
            // Fields 8 and 18 are never written, and the output check finds nothing for them
            // either.
            out.writeString(9, "en");
            out.writeBytes(10, header);
            out.writeInt64(11, 1234567890123L);
            // Field 12 is written twice; the last known value, 1, is the one kept as the integrity
            // mode.
            out.writeInt32(12, 7);
            out.writeInt32(12, 1);
            out.writeBool(13, true);
            out.writeString(14, "label");
            out.writeBool(15, true);
            out.writeBytes(16, blob);
            out.writeBool(17, true);
            packedInts(out, 19, 7, 8);
            out.writeBytes(20, blob);
            out.writeBytes(20, header);
            out.writeInt32(21, 3);
            out.writeFixed64(22, 0x1122334455667788L);
        });
        // Parsed through the parser of DEFAULT_INSTANCE.
        SettingsMessage message = (SettingsMessage) SettingsMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(input);
        assertTrue(message.hasIntegrityMode());
        assertEquals(IntegrityMode.INTEGRITY_ONLY.value, message.integrityMode);

        byte[] written = message.toByteArray();
        assertEquals(written.length, message.getSerializedSize());
        CodedInputStream in = CodedInputStream.newInstance(written);
        for (int field = 1; field <= 7; field++) {
            if (field == 6) {
                varint(in, 6, -3);
            } else {
                string(in, field, strings[field - 1]);
            }
        }
        string(in, 9, "en");
        bytesField(in, 10, header);
        varint(in, 11, 1234567890123L);
        varint(in, 12, 1);
        varint(in, 13, 1);
        string(in, 14, "label");
        varint(in, 15, 1);
        bytesField(in, 16, blob);
        varint(in, 17, 1);
        varint(in, 19, 7);
        varint(in, 19, 8);
        bytesField(in, 20, blob);
        bytesField(in, 20, header);
        varint(in, 21, 3);
        fixed64(in, 22, 0x1122334455667788L);
        // The unknown integrity mode 7 is kept as an unknown field and written last.
        varint(in, 12, 7);
        assertEquals(0, in.readTag());
        assertEquals(message, SettingsMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(written));

        SettingsMessage revision = (SettingsMessage) SettingsMessage.DEFAULT_INSTANCE.getParserForType()
                .parseFrom(bytes(out -> out.writeInt32(21, 9)));
        // The revision message sets only field 21, so the merge replaces revision with 9 and keeps
        // every other field. The size does not change because 3 and 9 are both one-byte varints.
        SettingsMessage merged = (SettingsMessage) message.toBuilder().mergeFrom(revision).build();
        assertEquals(9, merged.revision);
        assertEquals("name", merged.name);
        assertTrue(merged.hasLastModified());
        assertEquals(written.length, merged.toByteArray().length);
    }

    @Test
    public void protoMessageIsWrittenParsedBackAndMerged() throws Exception {
        byte[] input = bytes(out -> {
            out.writeInt64(1, -7L);
            out.writeString(3, "title");
            out.writeInt32(10, 42);
            // Field numbers from 16 upward need a two-byte tag; 44 << 3 = 352 is above 127.
            out.writeBool(44, true);
            out.writeString(48, "a");
            out.writeString(48, "b");
            out.writeFloat(51, 0.25f);
            out.writeFixed64(71, 1L << 40);
            packedInts(out, 74, 9, -1);
            out.writeString(99, "unknown");
        });
        ProtoMessage message = (ProtoMessage) ProtoMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(input);
        assertTrue(message.hasTitle());
        // Author was never written, so hasAuthor is false while hasTitle is true.
        assertFalse(message.hasAuthor());

        byte[] written = message.toByteArray();
        assertEquals(written.length, message.getSerializedSize());
        CodedInputStream in = CodedInputStream.newInstance(written);
        varint(in, 1, -7L);
        string(in, 3, "title");
        varint(in, 10, 42);
        varint(in, 44, 1);
        string(in, 48, "a");
        string(in, 48, "b");
        fixed(in, 51, 0.25f);
        fixed64(in, 71, 1L << 40);
        varint(in, 74, 9);
        varint(in, 74, -1);
        string(in, 99, "unknown");
        assertEquals(0, in.readTag());
        assertEquals(message, ProtoMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(written));

        ProtoMessage author = new ProtoMessage();
        ProtoMessage.setAuthor(author, "author");
        // The author-only message adds the author and leaves the title and both tags as they were.
        ProtoMessage merged = (ProtoMessage) message.toBuilder().mergeFrom(author).build();
        assertTrue(merged.hasAuthor());
        assertTrue(merged.hasTitle());
        assertEquals(Arrays.asList("a", "b"), merged.tags_);

        try {
            // Field 1 takes 11 bytes (a one-byte tag and a 10-byte varint for -7), and byte 12 is
            // the title's tag. The cut therefore ends before the string's length, and the parse
            // must fail while still carrying the partial message.
            ProtoMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(Arrays.copyOf(written, 12));
            fail("a cut message parsed");
        } catch (InvalidProtocolBufferException e) {
            assertNotNull(e.getUnfinishedMessage());
        }
    }

    @Test
    public void floatArrayListOperationsAndImmutability() {
        // The shared empty list is copied into a new mutable list; capacity 2 must grow as a third
        // and fourth value arrive.
        FloatArrayList list = FloatArrayList.EMPTY_LIST.mutableCopyWithCapacity(2);
        list.addFloat(1f);
        list.addFloat(3f);
        // Inserting at index 1 shifts the rest: [1, 3] becomes [1, 2, 3].
        list.addFloat(1, 2f);
        list.add(4f);
        assertEquals(Arrays.asList(1f, 2f, 3f, 4f), list);
        assertEquals(2f, list.setFloat(1, 5f), 0f);
        // remove(0) removes by position and returns 1; the Object cast picks the remove-by-value
        // overload.
        assertEquals(1f, list.remove(0), 0f);
        assertTrue(list.remove((Object) 3f));
        FloatArrayList other = FloatArrayList.EMPTY_LIST.mutableCopyWithCapacity(1);
        other.addFloat(6f);
        list.addAll(other);
        list.addAll(Arrays.asList(7f));
        // Traced: [1,2,3,4], set(1,5) gives [1,5,3,4], remove(0) gives [5,3,4], removing 3 gives
        // [5,4], then the two addAll calls give [5,4,6,7].
        assertEquals(Arrays.asList(5f, 4f, 6f, 7f), list);
        // The hash must equal that of an ordinary List holding the same values.
        assertEquals(Arrays.asList(5f, 4f, 6f, 7f).hashCode(), list.hashCode());
        try {
            list.getFloat(4);
            fail("index past the end");
        } catch (IndexOutOfBoundsException expected) {
        }

        try {
            FloatArrayList.EMPTY_LIST.addFloat(1f);
            fail("the shared empty list took a value");
        } catch (UnsupportedOperationException expected) {
        }
        // After makeImmutable, writes throw while reads still work.
        list.makeImmutable();
        try {
            list.setFloat(0, 1f);
            fail("a frozen list changed");
        } catch (UnsupportedOperationException expected) {
        }
        assertEquals(5f, list.getFloat(0), 0f);
    }
}
