/*
 * Holds a protobuf-lite message of eighteen optional scalar, string and byte fields plus two
 * repeated fields, with creation, merging, parsing and parser lookup routed through dynamicMethod.
 * Whether each optional field is present is one bit in bitField0. The setters and the stream
 * parser set these bits, and getSerializedSize and writeTo test them, so a field holding its
 * default value is still written if its bit is set. Parsing maps each wire tag to a field, while
 * unknown tags and unrecognised integrity modes are kept in unknownFields and written back last.
 * The shared DEFAULT_INSTANCE is frozen at class load and backs both the builder and the lazily
 * created parser.
 */
package unnamed;

import com.google.protobuf.*;
import java.io.IOException;

public final class SettingsMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Shared all-defaults instance, made immutable in the static block; the builder starts from it
     * and the parser is built around it.
     */
    public static final SettingsMessage DEFAULT_INSTANCE;
    /**
     * Created lazily under the class lock in GET_PARSER; volatile so that the unlocked first check
     * sees a fully built parser.
     */
    public static volatile Parser parser = null;
    /**
     * Presence bits: 1 revision, 2 locale, 4 header, 8 footer, 16 lastModified, 32 integrityMode,
     * 64 expiresAt, 128 enabled, 256 label, 512 verbose, 1024 compressed, 2048 name, 4096 host,
     * 8192 path, 16384 scheme, 32768 token, 65536 flags, 131072 region. Code here only ever sets
     * these bits and never clears them.
     */
    public int bitField0;
    public int revision;
    public String locale;
    public ByteString header;
    public ByteString footer;
    public long lastModified;
    /**
     * Enum number; 1 is both the default and the only value the stream parser stores directly.
     */
    public int integrityMode;
    /**
     * Sent as fixed64 under field 22, so it always takes 8 bytes plus a 2-byte tag, whatever its
     * value.
     */
    public long expiresAt;
    public boolean enabled;
    public String label;
    public boolean verbose;
    public boolean compressed;
    public String name;
    public String host;
    public String path;
    public String scheme;
    public String token;
    public int flags;
    public String region;
    /**
     * Field 19; starts as the shared empty list and is replaced by a mutable copy before the first
     * element is added.
     */
    public Internal.IntList repeatedInts;
    /**
     * Field 20 of ByteString values, copied the same way before the first add.
     */
    public Internal.ProtobufList repeatedBlobs;

    public SettingsMessage() {
        // Strings and bytes start empty rather than null, so reading an unset field gives a usable
        // value; only bitField0 tells whether it was set.
        this.locale = "";
        this.header = ByteString.EMPTY;
        this.footer = ByteString.EMPTY;
        this.integrityMode = 1;
        this.label = "";
        this.name = "";
        this.host = "";
        this.path = "";
        this.scheme = "";
        this.token = "";
        this.region = "";
        this.repeatedInts = IntArrayList.EMPTY_LIST;
        this.repeatedBlobs = ProtobufArrayList.EMPTY_LIST;
    }

    /**
     * throw null raises a NullPointerException before anything changes; otherwise bit 32 is marked
     * and the enum's number is stored.
     */
    public static void setIntegrityMode(SettingsMessage message, IntegrityMode mode) {
        if(mode == null) {
            throw null;
        } else {
            message.bitField0 |= 32;
            message.integrityMode = mode.value;
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object other) {
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new SettingsMessage();
            // Answers with a non-null object without checking any field.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Freezes both lists so that any later add in the stream parser first makes a copy.
            case MAKE_IMMUTABLE:
                ((AbstractProtobufList) this.repeatedInts).isMutable = false;
                ((AbstractProtobufList) this.repeatedBlobs).isMutable = false;
                return null;
            case NEW_BUILDER:
                return new SettingsMessage.SettingsBuilder((byte) 0);
            case VISIT:
                // arg carries the visitor, and other is the message combined with this one.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg;
                SettingsMessage that = (SettingsMessage) other;
                // Each call receives both sides' presence flags and values and returns the value
                // this message keeps.
                this.revision = visitor.visitInt((this.bitField0 & 1) == 1, this.revision, (that.bitField0 & 1) == 1, that.revision);
                this.locale = visitor.visitString((this.bitField0 & 2) == 2, this.locale, (that.bitField0 & 2) == 2, that.locale);
                this.header = visitor.visitByteString((this.bitField0 & 4) == 4, this.header, (that.bitField0 & 4) == 4, that.header);
                this.footer = visitor.visitByteString((this.bitField0 & 8) == 8, this.footer, (that.bitField0 & 8) == 8, that.footer);
                this.lastModified = visitor.visitLong(this.hasLastModified(), this.lastModified, that.hasLastModified(), that.lastModified);
                this.integrityMode = visitor.visitInt(this.hasIntegrityMode(), this.integrityMode, that.hasIntegrityMode(), that.integrityMode);
                this.expiresAt = visitor.visitLong((this.bitField0 & 64) == 64, this.expiresAt, (that.bitField0 & 64) == 64, that.expiresAt);
                this.enabled = visitor.visitBoolean((this.bitField0 & 128) == 128, this.enabled, (that.bitField0 & 128) == 128, that.enabled);
                this.label = visitor.visitString((this.bitField0 & 256) == 256, this.label, (that.bitField0 & 256) == 256, that.label);
                this.verbose = visitor.visitBoolean((this.bitField0 & 512) == 512, this.verbose, (that.bitField0 & 512) == 512, that.verbose);
                this.compressed = visitor.visitBoolean((this.bitField0 & 1024) == 1024, this.compressed, (that.bitField0 & 1024) == 1024, that.compressed);
                this.name = visitor.visitString((this.bitField0 & 2048) == 2048, this.name, (that.bitField0 & 2048) == 2048, that.name);
                this.host = visitor.visitString((this.bitField0 & 4096) == 4096, this.host, (that.bitField0 & 4096) == 4096, that.host);
                this.path = visitor.visitString((this.bitField0 & 8192) == 8192, this.path, (that.bitField0 & 8192) == 8192, that.path);
                this.scheme = visitor.visitString((this.bitField0 & 16384) == 16384, this.scheme, (that.bitField0 & 16384) == 16384, that.scheme);
                this.token = visitor.visitString((this.bitField0 & 32768) == 32768, this.token, (that.bitField0 & 32768) == 32768, that.token);
                this.flags = visitor.visitInt((this.bitField0 & 65536) == 65536, this.flags, (that.bitField0 & 65536) == 65536, that.flags);
                this.region = visitor.visitString((this.bitField0 & 131072) == 131072, this.region, (that.bitField0 & 131072) == 131072, that.region);
                // Repeated fields have no presence bits, so the visitor combines the lists
                // directly.
                this.repeatedInts = visitor.visitIntList(this.repeatedInts, that.repeatedInts);
                this.repeatedBlobs = visitor.visitList(this.repeatedBlobs, that.repeatedBlobs);
                // Only a merge takes the union of presence bits, so a field set in that becomes
                // marked here too; any other visitor leaves this message's bits as they were.
                if(visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0 |= that.bitField0;
                }

                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg;
                // Reads tag after tag until the input ends or a tag ends the message.
                boolean done = false;

                while(!done) {
                    try {
                        int tag = input.readTag();
                        // Each tag is the field number times 8 plus the wire type; for example 177
                        // = 22×8+1 is the fixed64 expiresAt, and 154 = 19×8+2 is a
                        // length-delimited packed run of field 19.
                        switch(tag) {
                            // readTag returns 0 at the end of the input.
                            case 0:
                                done = true;
                                break;
                            // Field 1 (1×8+2). Each string case reads the value before setting its
                            // bit, so a read that throws leaves the bit unchanged.
                            case 10: {
                                String text = input.readString();
                                this.bitField0 |= 2048;
                                this.name = text;
                                break;
                            }
                            case 18: {
                                String text = input.readString();
                                this.bitField0 |= 4096;
                                this.host = text;
                                break;
                            }
                            case 26: {
                                String text = input.readString();
                                this.bitField0 |= 8192;
                                this.path = text;
                                break;
                            }
                            case 34: {
                                String text = input.readString();
                                this.bitField0 |= 16384;
                                this.scheme = text;
                                break;
                            }
                            case 42: {
                                String text = input.readString();
                                this.bitField0 |= 32768;
                                this.token = text;
                                break;
                            }
                            // Field 6 with wire type 0 (6×8 = 48), so the varint value follows the
                            // tag directly.
                            case 48:
                                this.bitField0 |= 65536;
                                this.flags = input.readInt32();
                                break;
                            case 58: {
                                String text = input.readString();
                                this.bitField0 |= 131072;
                                this.region = text;
                                break;
                            }
                            case 74: {
                                String text = input.readString();
                                this.bitField0 |= 2;
                                this.locale = text;
                                break;
                            }
                            case 82:
                                this.bitField0 |= 4;
                                this.header = input.readBytes();
                                break;
                            // Field 11, read as a 64-bit varint.
                            case 88:
                                this.bitField0 |= 16;
                                this.lastModified = input.readInt64();
                                break;
                            case 96: {
                                int mode = input.readInt32();
                                // only the value 1 is a known integrity mode
                                if((mode != 1 ? null : IntegrityMode.INTEGRITY_ONLY) == null) {
                                    // An unrecognised number, for example 3, is kept among the
                                    // unknown fields under number 12 so that writeTo emits it
                                    // again, while hasIntegrityMode stays false.
                                    super.mergeVarintField(12, mode);
                                } else {
                                    this.bitField0 |= 32;
                                    this.integrityMode = mode;
                                }
                                break;
                            }
                            case 104:
                                this.bitField0 |= 128;
                                this.enabled = input.readBool();
                                break;
                            case 114: {
                                String text = input.readString();
                                this.bitField0 |= 256;
                                this.label = text;
                                break;
                            }
                            case 120:
                                this.bitField0 |= 512;
                                this.verbose = input.readBool();
                                break;
                            case 130:
                                this.bitField0 |= 8;
                                this.footer = input.readBytes();
                                break;
                            case 136:
                                this.bitField0 |= 1024;
                                this.compressed = input.readBool();
                                break;
                            // Field 19 sent as one element per tag; each such tag appends to the
                            // list rather than replacing it.
                            case 152:
                                if(!((AbstractProtobufList) this.repeatedInts).isMutable) {
                                    this.repeatedInts = GeneratedMessageLite.mutableCopy(this.repeatedInts);
                                }

                                ((IntArrayList) this.repeatedInts).addInt(((IntArrayList) this.repeatedInts).size, input.readInt32());
                                break;
                            case 154: {
                                // packed encoding of the repeated ints
                                int oldLimit = input.pushLimit(input.readInt32());
                                // The copy is made only when the run holds bytes, so an empty
                                // packed run leaves the shared list untouched.
                                if(!((AbstractProtobufList) this.repeatedInts).isMutable && input.getBytesUntilLimit() > 0) {
                                    this.repeatedInts = GeneratedMessageLite.mutableCopy(this.repeatedInts);
                                }

                                while(input.getBytesUntilLimit() > 0) {
                                    ((IntArrayList) this.repeatedInts).addInt(((IntArrayList) this.repeatedInts).size, input.readInt32());
                                }

                                // Restores the outer limit so the loop goes on reading the rest of
                                // the message.
                                input.popLimit(oldLimit);
                                break;
                            }
                            // Field 20: each tag appends one byte string.
                            case 162:
                                if(!((AbstractProtobufList) this.repeatedBlobs).isMutable) {
                                    this.repeatedBlobs = GeneratedMessageLite.mutableCopy(this.repeatedBlobs);
                                }

                                this.repeatedBlobs.add(input.readBytes());
                                break;
                            // Field 21, read as a varint int32.
                            case 168:
                                this.bitField0 |= 1;
                                this.revision = input.readInt32();
                                break;
                            // Field 22 with wire type 1, always eight bytes.
                            case 177:
                                this.bitField0 |= 64;
                                this.expiresAt = input.readFixed64();
                                break;
                            // parseUnknownField keeps an unrecognised tag in unknownFields; a
                            // false return, such as for a tag that ends a group, stops the loop.
                            default:
                                if(!super.parseUnknownField(tag, input)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, which is then
                        // wrapped in an unchecked exception because dynamicMethod declares none.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Any other I/O error is turned into an InvalidProtocolBufferException
                        // with the same message.
                        String message = e.getMessage();
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                // falls through
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unlocked test skips the lock once the parser exists,
                // and the second test stops two threads from each creating one.
                if(parser == null) {
                    synchronized (SettingsMessage.class) {
                        if(parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }

                return parser;
            default:
                throw new UnsupportedOperationException();
        }

        // Reached from MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE; after a merge the parsed values
        // live in this message, not in the returned object.
        return DEFAULT_INSTANCE;
    }

    static {
        // Built and frozen once at class load, before any builder or parser can use it.
        DEFAULT_INSTANCE = new SettingsMessage();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Builder whose base message is DEFAULT_INSTANCE.
     */
    public static final class SettingsBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        public SettingsBuilder() {
            super(SettingsMessage.DEFAULT_INSTANCE);
        }

        /**
         * Used by NEW_BUILDER; the marker byte is ignored, and the result matches the no-argument
         * constructor.
         */
        public SettingsBuilder(byte marker) {
            super(SettingsMessage.DEFAULT_INSTANCE);
        }
    }

    /**
     * A null value throws before any change; otherwise bit 2 is set along with the value.
     */
    public static void setLocale(SettingsMessage message, String value) {
        if(value == null) {
            throw null;
        } else {
            message.bitField0 |= 2;
            message.locale = value;
        }
    }

    /**
     * Same rule as setLocale, with presence bit 4.
     */
    public static void setHeader(SettingsMessage message, ByteString value) {
        if(value == null) {
            throw null;
        } else {
            message.bitField0 |= 4;
            message.header = value;
        }
    }

    /**
     * Bit 16 is set only by the stream parser or by a merge.
     */
    public final boolean hasLastModified() {
        return (this.bitField0 & 16) == 16;
    }

    public final boolean hasIntegrityMode() {
        return (this.bitField0 & 32) == 32;
    }

    public final int getRepeatedBlobCount() {
        return this.repeatedBlobs.size();
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks a size not yet computed; once computed, the stored size is returned on later
        // calls.
        int size = this.memoizedSerializedSize;
        if(size != -1) {
            return size;
        } else {
            size = 0;
            // Each optional field is counted only when its bit is set, using the same field
            // numbers that writeTo uses.
            if((this.bitField0 & 2048) == 2048) {
                size += CodedOutputStream.computeStringSize(1, this.name);
            }

            if((this.bitField0 & 4096) == 4096) {
                size += CodedOutputStream.computeStringSize(2, this.host);
            }

            if((this.bitField0 & 8192) == 8192) {
                size += CodedOutputStream.computeStringSize(3, this.path);
            }

            if((this.bitField0 & 16384) == 16384) {
                size += CodedOutputStream.computeStringSize(4, this.scheme);
            }

            if((this.bitField0 & 32768) == 32768) {
                size += CodedOutputStream.computeStringSize(5, this.token);
            }

            if((this.bitField0 & 65536) == 65536) {
                size += CodedOutputStream.computeInt32Size(6, this.flags);
            }

            if((this.bitField0 & 131072) == 131072) {
                size += CodedOutputStream.computeStringSize(7, this.region);
            }

            if((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeStringSize(9, this.locale);
            }

            if((this.bitField0 & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(10, this.header);
            }

            if((this.bitField0 & 16) == 16) {
                size += CodedOutputStream.computeInt64Size(11, this.lastModified);
            }

            if((this.bitField0 & 32) == 32) {
                size += CodedOutputStream.computeEnumSize(12, this.integrityMode);
            }

            if((this.bitField0 & 128) == 128) {
                size += CodedOutputStream.computeBoolSize(13, this.enabled);
            }

            if((this.bitField0 & 256) == 256) {
                size += CodedOutputStream.computeStringSize(14, this.label);
            }

            if((this.bitField0 & 512) == 512) {
                size += CodedOutputStream.computeBoolSize(15, this.verbose);
            }

            if((this.bitField0 & 8) == 8) {
                size += CodedOutputStream.computeBytesSize(16, this.footer);
            }

            if((this.bitField0 & 1024) == 1024) {
                size += CodedOutputStream.computeBoolSize(17, this.compressed);
            }

            // Sums the varint sizes of the elements alone; for example 300 takes 2 bytes and -1
            // takes 10.
            int listSize = 0;
            for(int i = 0; i < this.repeatedInts.size(); ++i) {
                listSize += CodedOutputStream.computeInt32SizeNoTag(((IntArrayList) this.repeatedInts).getInt(i));
            }

            // each element of fields 19 and 20 carries a two-byte tag
            size = this.repeatedInts.size() * 2 + (size + listSize);
            listSize = 0;

            // computeBytesSizeNoTag counts the length prefix plus the content, so 3 bytes of
            // content cost 4.
            for(int i = 0; i < this.repeatedBlobs.size(); ++i) {
                listSize += CodedOutputStream.computeBytesSizeNoTag((ByteString) this.repeatedBlobs.get(i));
            }

            size = this.repeatedBlobs.size() * 2 + (size + listSize);
            if((this.bitField0 & 1) == 1) {
                size += CodedOutputStream.computeInt32Size(21, this.revision);
            }

            if((this.bitField0 & 64) == 64) {
                size += CodedOutputStream.computeFixed64Size(22, this.expiresAt);
            }

            // Unknown fields are counted last, matching their place in writeTo.
            this.memoizedSerializedSize = size + this.unknownFields.getSerializedSize();
            return this.memoizedSerializedSize;
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending field number from 1 to 22, each optional one only when
        // its bit is set.
        if((this.bitField0 & 2048) == 2048) {
            output.writeString(1, this.name);
        }

        if((this.bitField0 & 4096) == 4096) {
            output.writeString(2, this.host);
        }

        if((this.bitField0 & 8192) == 8192) {
            output.writeString(3, this.path);
        }

        if((this.bitField0 & 16384) == 16384) {
            output.writeString(4, this.scheme);
        }

        if((this.bitField0 & 32768) == 32768) {
            output.writeString(5, this.token);
        }

        if((this.bitField0 & 65536) == 65536) {
            output.writeInt32(6, this.flags);
        }

        if((this.bitField0 & 131072) == 131072) {
            output.writeString(7, this.region);
        }

        if((this.bitField0 & 2) == 2) {
            output.writeString(9, this.locale);
        }

        if((this.bitField0 & 4) == 4) {
            output.writeBytes(10, this.header);
        }

        if((this.bitField0 & 16) == 16) {
            output.writeInt64(11, this.lastModified);
        }

        if((this.bitField0 & 32) == 32) {
            // Written as int32 but sized with computeEnumSize; both give the same varint for a
            // non-negative number such as 1.
            output.writeInt32(12, this.integrityMode);
        }

        if((this.bitField0 & 128) == 128) {
            output.writeBool(13, this.enabled);
        }

        if((this.bitField0 & 256) == 256) {
            output.writeString(14, this.label);
        }

        if((this.bitField0 & 512) == 512) {
            output.writeBool(15, this.verbose);
        }

        if((this.bitField0 & 8) == 8) {
            output.writeBytes(16, this.footer);
        }

        if((this.bitField0 & 1024) == 1024) {
            output.writeBool(17, this.compressed);
        }

        int i;
        // Repeated ints go out one tag per element rather than packed, which matches the
        // per-element tag cost counted in getSerializedSize.
        for(i = 0; i < this.repeatedInts.size(); ++i) {
            output.writeInt32(19, ((IntArrayList) this.repeatedInts).getInt(i));
        }

        for(i = 0; i < this.repeatedBlobs.size(); ++i) {
            output.writeBytes(20, (ByteString) this.repeatedBlobs.get(i));
        }

        if((this.bitField0 & 1) == 1) {
            output.writeInt32(21, this.revision);
        }

        if((this.bitField0 & 64) == 64) {
            output.writeFixed64(22, this.expiresAt);
        }

        // Unknown fields, including any unrecognised integrity mode, are written after all the
        // known ones.
        this.unknownFields.writeTo(output);
    }
}
