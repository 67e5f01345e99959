/*
 * Holds a message of sixteen numbered fields (mostly repeated strings, plus int, float and
 * nested-message lists and three singular values) and converts it to and from the protobuf wire
 * format on the lite runtime. Reading goes from parseFrom through the library into dynamicMethod's
 * MERGE_FROM_STREAM case, which appends to lists tag by tag. Writing relies on getSerializedSize
 * and writeTo walking the same fields in the same order with the same per-item byte counts. The
 * bits field records which of title, enabled and label were set, and sizing, writing and VISIT all
 * consult it. A default instance, frozen at class load, is the prototype for parsing and building,
 * so its empty lists are copied before any add.
 */
package unnamed;

import com.google.protobuf.*;
import java.io.IOException;
import java.io.InputStream;

/* Protobuf-style message representation. */
public final class ConfigMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {

    /**
     * Created lazily in the GET_PARSER case under the class lock; volatile so the unlocked first
     * check sees a fully built parser.
     */
    public static volatile Parser PARSER;

    /**
     * Presence flags for the singular fields: 1 for title (field 8), 2 for enabled (field 9), 4
     * for label (field 12). Set while parsing, OR-merged in VISIT, and tested before each of them
     * is sized or written.
     */
    public int bits;

    /**
     * Repeated string fields 1 to 6 in declaration order. Each starts as the shared immutable
     * empty list and is replaced by a mutable copy when its first element is parsed.
     */
    public Internal.ProtobufList names;
    public Internal.ProtobufList titles;
    public Internal.ProtobufList labels;
    public Internal.ProtobufList notes;
    public Internal.ProtobufList urls;
    public Internal.ProtobufList paths;
    /**
     * Field 7. Read in both unpacked (tag 56) and packed (tag 58) form, but writeTo writes it
     * unpacked, one tagged value per element.
     */
    public Internal.IntList ids;

    /**
     * Field 8. Written only when bit 1 of bits is set, so an empty string can still count as
     * present.
     */
    public String title;

    public boolean enabled;
    public Internal.ProtobufList tags;
    /**
     * Field 11: nested Entry messages, parsed with Entry's parser and sized and written as
     * length-delimited messages.
     */
    public Internal.ProtobufList entries;
    public String label;
    /**
     * Field 13. Handled like ids: tag 104 for single values, 106 for a packed run.
     */
    public Internal.IntList codes;
    public Internal.ProtobufList aliases;
    /**
     * Field 15. Accepted as a packed run (tag 122) or as single 4-byte values (tag 125), and
     * written as one tagged fixed 4-byte float per element.
     */
    public Internal.FloatList weights;
    /**
     * Field 16, the only field whose tag takes two bytes on the wire.
     */
    public Internal.ProtobufList extras;

    public static final ConfigMessage DEFAULT_INSTANCE;

    /**
     * Builder whose starting prototype is the default instance; the byte argument is not read.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {

        public Builder(byte unused) {
            super(ConfigMessage.DEFAULT_INSTANCE);
        }
    }

    static {
        // Built with the plain constructor, so every list is the shared empty list and both
        // strings are empty, then published and frozen.
        ConfigMessage defaultInstance = new ConfigMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // Runs the MAKE_IMMUTABLE case below, clearing the mutable flag on each list this instance
        // holds.
        defaultInstance.makeImmutable();
    }

    /**
     * Delegates to the library with the default instance as prototype; the cast is needed because
     * the library returns the base message type.
     */
    public static ConfigMessage parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return (ConfigMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * The index must lie in 0..getNamesCount()-1.
     */
    public final String getNameAt(int index) {
        return (String) this.names.get(index);
    }


    /**
     * True only after field 12 was parsed or merged in; an empty label with the bit set still
     * counts.
     */
    public final boolean hasLabel() {

        return (this.bits & 4) == 4;
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks a size not yet computed; any other value is returned from the cache without
        // recounting.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        int namesSize = 0;
        for (int i = 0; i < this.names.size(); i++) {
            namesSize += CodedOutputStream.computeStringSizeNoTag((String) this.names.get(i));
        }
        // Each repeated string field costs its encoded strings plus one tag byte per element,
        // since field numbers 1 to 15 fit a one-byte tag. For example, names = ["ab"] costs 1
        // length byte + 2 bytes + 1 tag = 4.
        int sizeThroughNames = (0 + namesSize) + (this.names.size() * 1);

        int titlesSize = 0;
        for (int i = 0; i < this.titles.size(); i++) {
            titlesSize += CodedOutputStream.computeStringSizeNoTag((String) this.titles.get(i));
        }
        int sizeThroughTitles = sizeThroughNames + titlesSize + (this.titles.size() * 1);

        int labelsSize = 0;
        for (int i = 0; i < this.labels.size(); i++) {

            labelsSize += CodedOutputStream.computeStringSizeNoTag((String) this.labels.get(i));
        }


        int sizeThroughLabels = sizeThroughTitles + labelsSize + (this.labels.size() * 1);

        int notesSize = 0;

        for (int i = 0; i < this.notes.size(); i++) {

            notesSize += CodedOutputStream.computeStringSizeNoTag((String) this.notes.get(i));
        }

        int sizeThroughNotes = sizeThroughLabels + notesSize + (this.notes.size() * 1);

        int urlsSize = 0;

        for (int i = 0; i < this.urls.size(); i++) {
            urlsSize += CodedOutputStream.computeStringSizeNoTag((String) this.urls.get(i));
        }

        int sizeThroughUrls = sizeThroughNotes + urlsSize + (this.urls.size() * 1);

        int pathsSize = 0;

        for (int i = 0; i < this.paths.size(); i++) {

            pathsSize += CodedOutputStream.computeStringSizeNoTag((String) this.paths.get(i));
        }
        int sizeThroughPaths = sizeThroughUrls + pathsSize + (this.paths.size() * 1);

        int idsSize = 0;
        for (int i = 0; i < this.ids.size(); i++) {


            // Each id is counted as its own varint because writeTo emits ids unpacked, with one
            // tag byte per element added on the next line.
            idsSize += CodedOutputStream.computeInt32SizeNoTag(((IntArrayList) this.ids).getInt(i));
        }
        int sizeThroughIds = sizeThroughPaths + idsSize + (this.ids.size() * 1);
        // computeStringSize includes the tag, unlike the NoTag variants used for list elements.
        if ((this.bits & 1) == 1) {
            sizeThroughIds += CodedOutputStream.computeStringSize(8, this.title);

        }

        if ((this.bits & 2) == 2) {
            sizeThroughIds += CodedOutputStream.computeBoolSize(9, this.enabled);

        }
        int tagsSize = 0;
        for (int i = 0; i < this.tags.size(); i++) {
            tagsSize += CodedOutputStream.computeStringSizeNoTag((String) this.tags.get(i));
        }
        int sizeThroughTags = sizeThroughIds + tagsSize + (this.tags.size() * 1);

        for (int i = 0; i < this.entries.size(); i++) {
            // Each entry is counted with its tag and length prefix; the nested message's own size
            // is part of this result.
            sizeThroughTags += CodedOutputStream.computeMessageSize(11, (MessageLite) this.entries.get(i));
        }
        if ((this.bits & 4) == 4) {
            sizeThroughTags += CodedOutputStream.computeStringSize(12, this.label);

        }
        int codesSize = 0;
        for (int i = 0; i < this.codes.size(); i++) {
            codesSize += CodedOutputStream.computeInt32SizeNoTag(((IntArrayList) this.codes).getInt(i));
        }

        int sizeThroughCodes = sizeThroughTags + codesSize + (this.codes.size() * 1);
        int aliasesSize = 0;
        for (int i = 0; i < this.aliases.size(); i++) {
            aliasesSize += CodedOutputStream.computeStringSizeNoTag((String) this.aliases.get(i));

        }

        int sizeThroughAliases = sizeThroughCodes + aliasesSize + (this.aliases.size() * 1);
        // Floats take a fixed 4 bytes, plus one tag byte each because they are written unpacked.
        // For example, three weights cost 3*4 + 3 = 15.
        int sizeThroughWeights = (this.weights.size() * 4) + sizeThroughAliases + (this.weights.size() * 1);
        int extrasSize = 0;
        for (int i = 0; i < this.extras.size(); i++) {
            extrasSize += CodedOutputStream.computeStringSizeNoTag((String) this.extras.get(i));
        }

        // Field 16's tag is 16<<3|2 = 130, which is at least 128 and so needs two varint bytes per
        // element. For example, extras = ["x"] costs 1 length byte + 1 byte + 2 tag bytes = 4.
        int totalSize = sizeThroughWeights + extrasSize + (this.extras.size() * 2);
        // Adds the bytes of unknown fields kept from parsing, since writeTo writes them too, and
        // caches the total.
        return this.memoizedSerializedSize = this.unknownFields.getSerializedSize() + totalSize;
    }

    /**
     * Starts every list as its type's shared empty list and both strings as empty. Nothing can be
     * added to these lists until they are copied.
     */
    public ConfigMessage() {


        this.names = ProtobufArrayList.EMPTY_LIST;
        this.titles = ProtobufArrayList.EMPTY_LIST;


        this.labels = ProtobufArrayList.EMPTY_LIST;

        this.notes = ProtobufArrayList.EMPTY_LIST;
        this.urls = ProtobufArrayList.EMPTY_LIST;


        this.paths = ProtobufArrayList.EMPTY_LIST;

        this.ids = IntArrayList.EMPTY_LIST;

        this.title = "";

        this.tags = ProtobufArrayList.EMPTY_LIST;

        this.entries = ProtobufArrayList.EMPTY_LIST;
        this.label = "";

        this.codes = IntArrayList.EMPTY_LIST;

        this.aliases = ProtobufArrayList.EMPTY_LIST;

        this.weights = FloatArrayList.EMPTY_LIST;
        this.extras = ProtobufArrayList.EMPTY_LIST;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {

        // Fields go out in ascending field number, using the same encodings getSerializedSize
        // counts, so the two methods must change together.
        for (int i = 0; i < this.names.size(); i++) {
            output.writeString(1, (String) this.names.get(i));

        }

        for (int i = 0; i < this.titles.size(); i++) {
            output.writeString(2, (String) this.titles.get(i));
        }
        for (int i = 0; i < this.labels.size(); i++) {
            output.writeString(3, (String) this.labels.get(i));

        }
        for (int i = 0; i < this.notes.size(); i++) {
            output.writeString(4, (String) this.notes.get(i));

        }

        for (int i = 0; i < this.urls.size(); i++) {
            output.writeString(5, (String) this.urls.get(i));
        }

        for (int i = 0; i < this.paths.size(); i++) {

            output.writeString(6, (String) this.paths.get(i));
        }

        for (int i = 0; i < this.ids.size(); i++) {
            output.writeInt32(7, ((IntArrayList) this.ids).getInt(i));
        }

        // Presence is decided by the bit, not by the value, so a set but empty title is still
        // written.
        if ((this.bits & 1) == 1) {

            output.writeString(8, this.title);

        }
        if ((this.bits & 2) == 2) {
            output.writeBool(9, this.enabled);

        }

        for (int i = 0; i < this.tags.size(); i++) {
            output.writeString(10, (String) this.tags.get(i));
        }

        for (int i = 0; i < this.entries.size(); i++) {
            output.writeMessage(11, (MessageLite) this.entries.get(i));

        }
        if ((this.bits & 4) == 4) {
            output.writeString(12, this.label);

        }

        for (int i = 0; i < this.codes.size(); i++) {

            output.writeInt32(13, ((IntArrayList) this.codes).getInt(i));
        }
        for (int i = 0; i < this.aliases.size(); i++) {
            output.writeString(14, (String) this.aliases.get(i));

        }

        // One tag and one fixed 4-byte value per element, matching the 4 + 1 bytes per weight in
        // getSerializedSize.
        for (int i = 0; i < this.weights.size(); i++) {
            output.writeFloat(15, ((FloatArrayList) this.weights).getFloat(i));

        }
        for (int i = 0; i < this.extras.size(); i++) {
            output.writeString(16, (String) this.extras.get(i));
        }
        // Unknown fields captured during parsing are re-emitted after all known fields.
        this.unknownFields.writeTo(output);

    }
    public final int getNamesCount() {

        return this.names.size();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // Single entry point the lite runtime calls for construction, freezing, merging, parsing
        // and parser lookup.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ConfigMessage();
            // Answers with a non-null value without checking any field.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Freezes every list field in place by clearing its mutable flag; the two string
            // fields need nothing because strings are immutable. Any later parse into these lists
            // copies them first.
            case MAKE_IMMUTABLE:
                ((AbstractProtobufList) this.names).isMutable = false;
                ((AbstractProtobufList) this.titles).isMutable = false;
                ((AbstractProtobufList) this.labels).isMutable = false;
                ((AbstractProtobufList) this.notes).isMutable = false;
                ((AbstractProtobufList) this.urls).isMutable = false;
                ((AbstractProtobufList) this.paths).isMutable = false;
                ((AbstractProtobufList) this.ids).isMutable = false;


                ((AbstractProtobufList) this.tags).isMutable = false;

                ((AbstractProtobufList) this.entries).isMutable = false;
                ((AbstractProtobufList) this.codes).isMutable = false;

                ((AbstractProtobufList) this.aliases).isMutable = false;
                ((AbstractProtobufList) this.weights).isMutable = false;

                ((AbstractProtobufList) this.extras).isMutable = false;
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);

            // Combines each field of this with the matching field of other as the visitor decides,
            // reassigning each field because the visitor may return a different list or value.
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                ConfigMessage other = (ConfigMessage) arg1;
                this.names = visitor.visitList(this.names, other.names);
                this.titles = visitor.visitList(this.titles, other.titles);
                this.labels = visitor.visitList(this.labels, other.labels);
                this.notes = visitor.visitList(this.notes, other.notes);
                this.urls = visitor.visitList(this.urls, other.urls);
                this.paths = visitor.visitList(this.paths, other.paths);
                this.ids = visitor.visitIntList(this.ids, other.ids);

                // Both presence flags are passed so the visitor can tell an unset title from one
                // set to an empty string.
                this.title = visitor.visitString((this.bits & 1) == 1, this.title, (other.bits & 1) == 1, other.title);

                this.enabled = visitor.visitBoolean((this.bits & 2) == 2, this.enabled, (other.bits & 2) == 2, other.enabled);

                this.tags = visitor.visitList(this.tags, other.tags);

                this.entries = visitor.visitList(this.entries, other.entries);

                this.label = visitor.visitString(hasLabel(), this.label, other.hasLabel(), other.label);


                this.codes = visitor.visitIntList(this.codes, other.codes);

                this.aliases = visitor.visitList(this.aliases, other.aliases);

                this.weights = visitor.visitFloatList(this.weights, other.weights);


                this.extras = visitor.visitList(this.extras, other.extras);

                // A merge leaves every field present that was present on either side; for example,
                // bits 1 here and 4 in other give 5.
                if (visitor == MergeFromVisitor.INSTANCE) {

                    this.bits |= other.bits;

                }

                return this;
            // Reads tag after tag into this instance until the input ends or an unknown field
            // cannot be consumed.
            case MERGE_FROM_STREAM:


                CodedInputStream codedInputStream = (CodedInputStream) arg0;


                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;


                boolean done = false;
                while (!done) {

                    try {
                        // Each tag is the field number shifted left by 3, ORed with the wire type.
                        // For example, 10 is field 1 length-delimited, 56 is field 7 varint, 58 is
                        // field 7 length-delimited, and 125 is field 15 fixed 4-byte.
                        int tag = codedInputStream.readTag();
                        String str;
                        int limit;
                        int length;
                        switch (tag) {
                            // A zero tag marks the end of input; continue re-tests the loop
                            // condition, which is now false.
                            case 0:
                                done = true;
                                continue;
                            case 10:
                                str = codedInputStream.readString();

                                // Lists shared with the default instance are frozen, so the first
                                // add replaces the list with a mutable copy that this instance
                                // owns.
                                if (!((AbstractProtobufList) this.names).isMutable) {
                                    this.names = GeneratedMessageLite.mutableCopy(this.names);

                                }

                                this.names.add(str);
                                break;
                            case 18:
                                str = codedInputStream.readString();

                                if (!((AbstractProtobufList) this.titles).isMutable) {

                                    this.titles = GeneratedMessageLite.mutableCopy(this.titles);
                                }

                                this.titles.add(str);
                                break;
                            case 26:
                                str = codedInputStream.readString();

                                if (!((AbstractProtobufList) this.labels).isMutable) {
                                    this.labels = GeneratedMessageLite.mutableCopy(this.labels);

                                }

                                this.labels.add(str);

                                break;
                            case 34:
                                str = codedInputStream.readString();

                                if (!((AbstractProtobufList) this.notes).isMutable) {

                                    this.notes = GeneratedMessageLite.mutableCopy(this.notes);
                                }

                                this.notes.add(str);
                                break;
                            case 42:
                                str = codedInputStream.readString();

                                if (!((AbstractProtobufList) this.urls).isMutable) {
                                    this.urls = GeneratedMessageLite.mutableCopy(this.urls);

                                }

                                this.urls.add(str);

                                break;
                            case 50:
                                str = codedInputStream.readString();

                                if (!((AbstractProtobufList) this.paths).isMutable) {

                                    this.paths = GeneratedMessageLite.mutableCopy(this.paths);
                                }

                                this.paths.add(str);
                                break;
                            case 56:
                                if (!((AbstractProtobufList) this.ids).isMutable) {
                                    this.ids = GeneratedMessageLite.mutableCopy(this.ids);

                                }

                                IntArrayList idList = (IntArrayList) this.ids;
                                // Appends at index size, i.e. after the last element already read.
                                idList.addInt(idList.size, codedInputStream.readRawVarint32());
                                break;
                            case 58:
                                // Packed encoding: a length-delimited run of values.
                                limit = codedInputStream.pushLimit(codedInputStream.readRawVarint32());

                                // A zero-length run copies nothing, so a frozen list stays shared
                                // when no value follows.
                                if (!((AbstractProtobufList) this.ids).isMutable && codedInputStream.getBytesUntilLimit() > 0) {
                                    this.ids = GeneratedMessageLite.mutableCopy(this.ids);


                                }

                                while (codedInputStream.getBytesUntilLimit() > 0) {



                                    ((IntArrayList) this.ids).addInt(codedInputStream.readInt32());
                                }
                                // Restores the outer limit so that the tags after the packed run
                                // are read normally.
                                codedInputStream.popLimit(limit);
                                break;
                            case 66:
                                str = codedInputStream.readString();
                                // The bit is set for every occurrence of field 8, and a later
                                // occurrence overwrites title, so the last value read wins.
                                this.bits |= 1;

                                this.title = str;

                                break;
                            case 72:
                                this.bits |= 2;

                                this.enabled = codedInputStream.readBool();
                                break;
                            case 82:
                                str = codedInputStream.readString();

                                if (!((AbstractProtobufList) this.tags).isMutable) {

                                    this.tags = GeneratedMessageLite.mutableCopy(this.tags);
                                }

                                this.tags.add(str);
                                break;
                            case 90:
                                if (!((AbstractProtobufList) this.entries).isMutable) {

                                    this.entries = GeneratedMessageLite.mutableCopy(this.entries);
                                }

                                // The nested message is read within its length prefix using
                                // Entry's parser and the caller's extension registry.
                                this.entries.add((Entry) codedInputStream.readMessage(Entry.DEFAULT_INSTANCE.getParserForType(), extensionRegistryLite));
                                break;
                            case 98:
                                str = codedInputStream.readString();
                                this.bits |= 4;

                                this.label = str;

                                break;
                            case 104:
                                if (!((AbstractProtobufList) this.codes).isMutable) {
                                    this.codes = GeneratedMessageLite.mutableCopy(this.codes);

                                }

                                IntArrayList codeList = (IntArrayList) this.codes;
                                codeList.addInt(codeList.size, codedInputStream.readRawVarint32());
                                break;
                            case 106:
                                // Packed encoding: a length-delimited run of values.
                                limit = codedInputStream.pushLimit(codedInputStream.readRawVarint32());

                                if (!((AbstractProtobufList) this.codes).isMutable && codedInputStream.getBytesUntilLimit() > 0) {

                                    this.codes = GeneratedMessageLite.mutableCopy(this.codes);


                                }

                                while (codedInputStream.getBytesUntilLimit() > 0) {



                                    ((IntArrayList) this.codes).addInt(codedInputStream.readInt32());
                                }
                                codedInputStream.popLimit(limit);
                                break;
                            case 114:
                                str = codedInputStream.readString();

                                if (!((AbstractProtobufList) this.aliases).isMutable) {

                                    this.aliases = GeneratedMessageLite.mutableCopy(this.aliases);
                                }

                                this.aliases.add(str);
                                break;
                            case 122:
                                // Packed encoding of 4-byte floats.
                                length = codedInputStream.readRawVarint32();

                                limit = codedInputStream.pushLimit(length);


                                if (!((AbstractProtobufList) this.weights).isMutable && codedInputStream.getBytesUntilLimit() > 0) {

                                    // Pre-sizes the copy from the byte length; for example, a
                                    // 12-byte run leaves room for 3 more floats.
                                    this.weights = ((FloatArrayList) this.weights).mutableCopyWithCapacity(this.weights.size() + length / 4);


                                }

                                while (codedInputStream.getBytesUntilLimit() > 0) {


                                    ((FloatArrayList) this.weights).addFloat(codedInputStream.readFloat());
                                }
                                codedInputStream.popLimit(limit);
                                break;
                            case 125:
                                if (!((AbstractProtobufList) this.weights).isMutable) {
                                    this.weights = GeneratedMessageLite.mutableCopy(this.weights);

                                }

                                FloatArrayList weightList = (FloatArrayList) this.weights;
                                weightList.addFloat(weightList.size, codedInputStream.readFloat());
                                break;
                            case 130:
                                str = codedInputStream.readString();

                                if (!((AbstractProtobufList) this.extras).isMutable) {

                                    this.extras = GeneratedMessageLite.mutableCopy(this.extras);
                                }

                                this.extras.add(str);
                                break;

                            default:


                                // parseUnknownField stores or skips the unrecognised field; a
                                // false result ends the loop.
                                if (!parseUnknownField(tag, codedInputStream)) {
                                    done = true;

                                }
                                continue;
                        }
                    } catch (InvalidProtocolBufferException e) {


                        // The partly filled message is attached before wrapping, because
                        // dynamicMethod declares no checked exceptions.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {


                        // Other I/O failures are converted to the protobuf exception type, so they
                        // carry the partial message the same way.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());

                        wrapped.setUnfinishedMessage(this);


                        throw new RuntimeException(wrapped);
                    }
                }
                // After the loop the parsed data lives in this instance; control falls through to
                // the final return.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: only the first caller builds the parser, and later calls
                // skip the lock.
                if (PARSER == null) {
                    synchronized (ConfigMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }

                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Shared result for GET_DEFAULT_INSTANCE and for MERGE_FROM_STREAM once the loop finishes.
        return DEFAULT_INSTANCE;
    }
}
