/*
 * Holds one protobuf-lite message in public fields. Each scalar field's presence is one bit in
 * bitField0 or bitField1, and the two repeated fields are tracked only by their contents. The
 * static setters, the has-methods, getSerializedSize(), writeTo() and the parse branch of
 * dynamicMethod() must agree on each field's bit, field number and wire form, so changing a field
 * means changing all of them. getSerializedSize() sums exactly what writeTo() emits and caches the
 * total. dynamicMethod() serves the runtime's requests for new instances, the shared default,
 * builders, visitor merges, parsing from a CodedInputStream and a lazily made parser.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf lite 消息类型，字段是否已设置由 bitField0 / bitField1 的位标记。
 */
public final class ProtoMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Created lazily in dynamicMethod() case 8. Because the field is volatile, the double-checked
     * test there hands other threads a fully built parser.
     */
    public static volatile Parser PARSER;
    /**
     * Shared empty instance. dynamicMethod() returns it for case 2 and from its closing return,
     * newBuilder() starts from it, both Builder constructors pass it to the superclass, and PARSER
     * is built around it. The static block below calls makeImmutable() on it during class
     * initialization, so no caller ever receives it unfrozen.
     */
    public static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();

    /**
     * Presence bits for the 32 scalar fields from startTime_ through sequence_, one bit each in
     * declaration order, starting at 0x1. A bit's position is not its field number: fields 8, 9,
     * 12 and others are absent, so bit 0x80 belongs to field 10. The same mask must appear in
     * getSerializedSize(), writeTo(), the parse case, the setter and the has-method for that field.
     */
    public int bitField0;
    /**
     * Carries the presence bits that do not fit in bitField0, from bit 0x1 for enabled_ (field 44)
     * up to 0x10000000 for level_ (field 73), again one bit per scalar in declaration order. The
     * three highest bits are never set or tested in this class. Neither tags_ nor ids_ has a bit,
     * and the visitor merge ORs both words in whole.
     */
    public int bitField1;

    /**
     * startTime_ and endTime_ are fields 1 and 2, written as int64 varints. A negative value
     * always takes ten value bytes, so a set startTime_ of -1 adds 11 bytes to the size, where a
     * value of 1 adds 2.
     */
    public long startTime_;
    public long endTime_;
    /**
     * Every string field starts as an empty string, and each static setter throws
     * NullPointerException on null before touching the bit. Neither writeTo() nor the size sum
     * ever sees a null string from those paths.
     */
    public String title_ = "";
    public String author_ = "";
    public String summary_ = "";
    public String description_ = "";
    public String note_ = "";
    /**
     * The presence test for this field is hasCountField(), mask 0x80, field number 10. It is the
     * first field after note_ (field 7), because field numbers 8 and 9 are not used.
     */
    public int count_;
    public int total_;
    public String url_ = "";
    public String path_ = "";
    public String host_ = "";
    public String mimeType_ = "";
    public String encoding_ = "";
    public String language_ = "";
    /**
     * priorityLevel_ is field 23 under bitField0 bit 0x8000. priority_, further down, is a
     * separate field 64 under bitField1 bit 0x80000, and each has its own has-method.
     */
    public int priorityLevel_;
    public String region_ = "";
    /**
     * retryCount_ is field 26 (bitField0 0x20000). retries_ is a different field, 63 (bitField1
     * 0x40000), so writing one never changes the other.
     */
    public int retryCount_;
    public int maxAge_;
    public long duration_;
    /**
     * offsetValue_ is field 29 under bitField0 0x100000. offset_ is field 61 under bitField1
     * 0x10000. Both are int32 varints with independent presence bits.
     */
    public int offsetValue_;
    public int index_;
    public int sizeLimit_;
    /**
     * size_ is field 32 (bitField0 0x800000). sizeLimit_ (31), maxSize_ (33), minSize_ (34) and
     * sizeClass_ (70) are separate fields, each with its own bit and branch in every method.
     */
    public int size_;
    public int maxSize_;
    public int minSize_;
    public int flags_;
    public String caption_ = "";
    public String footer_ = "";
    public int status_;
    public int code_;
    /**
     * sequence_ owns bit 0x80000000, the sign bit of bitField0. Once it is set, bitField0 is
     * negative, and every mask test still works because it compares against the same int constant.
     */
    public long sequence_;
    /**
     * enabled_ is the first field tracked in bitField1, at bit 0x1, field 44, parse tag 352.
     */
    public boolean enabled_;
    public String alias_ = "";
    public boolean flagged_;
    public String source_ = "";
    /**
     * Repeated string field 48, starting as ProtobufArrayList.EMPTY_LIST.
     */
    public Internal.ProtobufList tags_ = ProtobufArrayList.EMPTY_LIST;
    public long totalBytes_;
    public boolean hidden_;
    /**
     * ratio_ and scale_ are fields 51 and 52, written with writeFloat() and parsed from tags 413
     * and 421 with wire type 5. Each always costs four value bytes.
     */
    public float ratio_;
    public float scale_;
    public boolean verified_;
    public String owner_ = "";
    public long createdAt_;
    public long updatedAt_;
    public long expiresAt_;
    public int width_;
    public int height_;
    public int depth_;
    public int offset_;
    public int limit_;
    public int retries_;
    public int priority_;
    public int weight_;
    public int score_;
    public int rank_;
    public String badge_ = "";
    public int colorIndex_;
    public int sizeClass_;
    /**
     * seed_ is field 71 and uses the fixed 64-bit encoding in both directions, eight value bytes
     * for any value, including 0 and negatives.
     */
    public long seed_;
    public int mode_;
    public int level_;
    /**
     * Repeated field 74, starting as IntArrayList.EMPTY_LIST.
     */
    public Internal.IntList ids_ = IntArrayList.EMPTY_LIST;

    static {
        // Runs once when the class is initialized, right after DEFAULT_INSTANCE is constructed, so
        // the shared instance is frozen before any static method or dynamicMethod() call can hand
        // it out.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * 消息构建器
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        /**
         * Both constructors give the superclass DEFAULT_INSTANCE as the starting message. The
         * builder therefore starts from the frozen default, not from a caller's message.
         */
        public Builder() {
            super(ProtoMessage.DEFAULT_INSTANCE);
        }

        /**
         * The byte parameter is never read, so this behaves the same as the no-argument
         * constructor. dynamicMethod() case 4 calls this form with (byte) 0.
         */
        public Builder(byte ignored) {
            super(ProtoMessage.DEFAULT_INSTANCE);
        }
    }

    /**
     * Worked example: with only title_ = "abc" set, both lists empty and no unknown fields, the
     * sum is 1 tag byte (26) + 1 length byte + 3 data bytes = 5. A later call returns that 5 from
     * the cache without reading title_ again.
     */
    @Override
    public final int getSerializedSize() {
        // The computed size is stored in memoizedSerializedSize, where -1 means not computed yet.
        // Once a value is stored, every later call returns it without reading the fields again.
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each branch here must match the branch in writeTo() for the same field: same bit, same
        // field number, and a size method paired with the write method used there. Otherwise the
        // stored size disagrees with the bytes written.
        if ((bitField0 & 0x00000001) == 0x00000001) {
            // For int64 fields 1 to 15 the tag is one byte. startTime_ = 300 gives 1 + 2 = 3
            // bytes, because 300 needs two varint bytes.
            size += CodedOutputStream.computeInt64Size(1, startTime_);
        }
        if ((bitField0 & 0x00000002) == 0x00000002) {
            size += CodedOutputStream.computeInt64Size(2, endTime_);
        }
        if ((bitField0 & 0x00000004) == 0x00000004) {
            // computeStringSize counts the UTF-8 encoding plus a length varint and the tag. For
            // title_ = "é" that is 1 tag byte + 1 length byte + 2 data bytes = 4, not 3.
            size += CodedOutputStream.computeStringSize(3, title_);
        }
        if ((bitField0 & 0x00000008) == 0x00000008) {
            size += CodedOutputStream.computeStringSize(4, author_);
        }
        if ((bitField0 & 0x00000010) == 0x00000010) {
            size += CodedOutputStream.computeStringSize(5, summary_);
        }
        if ((bitField0 & 0x00000020) == 0x00000020) {
            size += CodedOutputStream.computeStringSize(6, description_);
        }
        if ((bitField0 & 0x00000040) == 0x00000040) {
            size += CodedOutputStream.computeStringSize(7, note_);
        }
        if ((bitField0 & 0x00000080) == 0x00000080) {
            // int32 values go through computeInt32Size, which charges ten value bytes for any
            // negative number. count_ = -1 therefore adds 11 bytes, and count_ = 5 adds 2.
            size += CodedOutputStream.computeInt32Size(10, count_);
        }
        if ((bitField0 & 0x00000100) == 0x00000100) {
            size += CodedOutputStream.computeInt32Size(11, total_);
        }
        if ((bitField0 & 0x00000200) == 0x00000200) {
            size += CodedOutputStream.computeStringSize(14, url_);
        }
        if ((bitField0 & 0x00000400) == 0x00000400) {
            size += CodedOutputStream.computeStringSize(15, path_);
        }
        if ((bitField0 & 0x00000800) == 0x00000800) {
            // From field 16 upward every tag is at least 128 and takes two varint bytes (here tag
            // 130). An empty host_ with its bit set still adds 3 bytes: two tag bytes and a zero
            // length.
            size += CodedOutputStream.computeStringSize(16, host_);
        }
        if ((bitField0 & 0x00001000) == 0x00001000) {
            size += CodedOutputStream.computeStringSize(20, mimeType_);
        }
        if ((bitField0 & 0x00002000) == 0x00002000) {
            size += CodedOutputStream.computeStringSize(21, encoding_);
        }
        if ((bitField0 & 0x00004000) == 0x00004000) {
            size += CodedOutputStream.computeStringSize(22, language_);
        }
        if ((bitField0 & 0x00008000) == 0x00008000) {
            size += CodedOutputStream.computeInt32Size(23, priorityLevel_);
        }
        if ((bitField0 & 0x00010000) == 0x00010000) {
            size += CodedOutputStream.computeStringSize(25, region_);
        }
        if ((bitField0 & 0x00020000) == 0x00020000) {
            size += CodedOutputStream.computeInt32Size(26, retryCount_);
        }
        if ((bitField0 & 0x00040000) == 0x00040000) {
            size += CodedOutputStream.computeInt32Size(27, maxAge_);
        }
        if ((bitField0 & 0x00080000) == 0x00080000) {
            size += CodedOutputStream.computeInt64Size(28, duration_);
        }
        if ((bitField0 & 0x00100000) == 0x00100000) {
            size += CodedOutputStream.computeInt32Size(29, offsetValue_);
        }
        if ((bitField0 & 0x00200000) == 0x00200000) {
            size += CodedOutputStream.computeInt32Size(30, index_);
        }
        if ((bitField0 & 0x00400000) == 0x00400000) {
            size += CodedOutputStream.computeInt32Size(31, sizeLimit_);
        }
        if ((bitField0 & 0x00800000) == 0x00800000) {
            size += CodedOutputStream.computeInt32Size(32, size_);
        }
        if ((bitField0 & 0x01000000) == 0x01000000) {
            size += CodedOutputStream.computeInt32Size(33, maxSize_);
        }
        if ((bitField0 & 0x02000000) == 0x02000000) {
            size += CodedOutputStream.computeInt32Size(34, minSize_);
        }
        if ((bitField0 & 0x04000000) == 0x04000000) {
            size += CodedOutputStream.computeInt32Size(35, flags_);
        }
        if ((bitField0 & 0x08000000) == 0x08000000) {
            size += CodedOutputStream.computeStringSize(36, caption_);
        }
        if ((bitField0 & 0x10000000) == 0x10000000) {
            size += CodedOutputStream.computeStringSize(38, footer_);
        }
        if ((bitField0 & 0x20000000) == 0x20000000) {
            size += CodedOutputStream.computeInt32Size(41, status_);
        }
        if ((bitField0 & 0x40000000) == 0x40000000) {
            size += CodedOutputStream.computeInt32Size(42, code_);
        }
        if ((bitField0 & 0x80000000) == 0x80000000) {
            // Tested against the sign bit of bitField0, as in writeTo() and hasSequence(). Field
            // 43's tag, 344, takes two bytes.
            size += CodedOutputStream.computeInt64Size(43, sequence_);
        }
        if ((bitField1 & 0x00000001) == 0x00000001) {
            // Only the field number goes to computeBoolSize, so the size is the same whether
            // enabled_ is true or false. The same holds for flagged_, hidden_ and verified_.
            size += FixedFieldSizes.computeBoolSize(44);
        }
        if ((bitField1 & 0x00000002) == 0x00000002) {
            size += CodedOutputStream.computeStringSize(45, alias_);
        }
        if ((bitField1 & 0x00000004) == 0x00000004) {
            size += FixedFieldSizes.computeBoolSize(46);
        }
        if ((bitField1 & 0x00000008) == 0x00000008) {
            size += CodedOutputStream.computeStringSize(47, source_);
        }
        {
            // Sizes each tag string without its tag and adds the tags in one step below. Worked
            // example: tags_ = ["a", "bc"] gives (1+1) + (1+2) = 5 data bytes, plus 2 * 2 = 4 tag
            // bytes, 9 in all. An empty list adds 0.
            int dataSize = 0;
            for (int i = 0; i < tags_.size(); i++) {
                dataSize += CodedOutputStream.computeStringSizeNoTag((String) tags_.get(i));
            }

            size += dataSize;
            // Each element pays the tag 386 = (48 << 3) | 2, which takes two varint bytes. Hence
            // the fixed 2 per element rather than a computeTagSize() call.
            size += 2 * tags_.size();
        }
        if ((bitField1 & 0x00000010) == 0x00000010) {
            // totalBytes_ is field 49, tag 392, two tag bytes, sized as a plain int64 varint to
            // match writeInt64 in writeTo() and readInt64 in parse case 392.
            size += CodedOutputStream.computeInt64Size(49, totalBytes_);
        }
        if ((bitField1 & 0x00000020) == 0x00000020) {
            size += FixedFieldSizes.computeBoolSize(50);
        }
        if ((bitField1 & 0x00000040) == 0x00000040) {
            // A float takes four bytes on the wire (tag 413 = (51 << 3) | 5). Only the tag length
            // comes from computeTagSize(51), so the value of ratio_ never changes the size.
            size += 4 + CodedOutputStream.computeTagSize(51);
        }
        if ((bitField1 & 0x00000080) == 0x00000080) {
            // scale_ follows the same rule as ratio_. Tag 421 needs two bytes, so a set scale_
            // always adds 4 + 2 = 6 bytes, whatever its value.
            size += 4 + CodedOutputStream.computeTagSize(52);
        }
        if ((bitField1 & 0x00000100) == 0x00000100) {
            size += FixedFieldSizes.computeBoolSize(53);
        }
        if ((bitField1 & 0x00000200) == 0x00000200) {
            size += CodedOutputStream.computeStringSize(54, owner_);
        }
        if ((bitField1 & 0x00000400) == 0x00000400) {
            size += CodedOutputStream.computeInt64Size(55, createdAt_);
        }
        if ((bitField1 & 0x00000800) == 0x00000800) {
            size += CodedOutputStream.computeInt64Size(56, updatedAt_);
        }
        if ((bitField1 & 0x00001000) == 0x00001000) {
            size += CodedOutputStream.computeInt64Size(57, expiresAt_);
        }
        if ((bitField1 & 0x00002000) == 0x00002000) {
            size += CodedOutputStream.computeInt32Size(58, width_);
        }
        if ((bitField1 & 0x00004000) == 0x00004000) {
            size += CodedOutputStream.computeInt32Size(59, height_);
        }
        if ((bitField1 & 0x00008000) == 0x00008000) {
            size += CodedOutputStream.computeInt32Size(60, depth_);
        }
        if ((bitField1 & 0x00010000) == 0x00010000) {
            size += CodedOutputStream.computeInt32Size(61, offset_);
        }
        if ((bitField1 & 0x00020000) == 0x00020000) {
            size += CodedOutputStream.computeInt32Size(62, limit_);
        }
        if ((bitField1 & 0x00040000) == 0x00040000) {
            size += CodedOutputStream.computeInt32Size(63, retries_);
        }
        if ((bitField1 & 0x00080000) == 0x00080000) {
            size += CodedOutputStream.computeInt32Size(64, priority_);
        }
        if ((bitField1 & 0x00100000) == 0x00100000) {
            size += CodedOutputStream.computeInt32Size(65, weight_);
        }
        if ((bitField1 & 0x00200000) == 0x00200000) {
            size += CodedOutputStream.computeInt32Size(66, score_);
        }
        if ((bitField1 & 0x00400000) == 0x00400000) {
            size += CodedOutputStream.computeInt32Size(67, rank_);
        }
        if ((bitField1 & 0x00800000) == 0x00800000) {
            size += CodedOutputStream.computeStringSize(68, badge_);
        }
        if ((bitField1 & 0x01000000) == 0x01000000) {
            size += CodedOutputStream.computeInt32Size(69, colorIndex_);
        }
        if ((bitField1 & 0x02000000) == 0x02000000) {
            size += CodedOutputStream.computeInt32Size(70, sizeClass_);
        }
        if ((bitField1 & 0x04000000) == 0x04000000) {
            // Only the field number is passed, so the value of seed_ does not change the size. It
            // is written by writeFixed64(71, ...) and parsed from tag 569 = (71 << 3) | 1, the fixed
            // 64-bit wire type.
            size += FixedFieldSizes.computeFixed64Size(71);
        }
        if ((bitField1 & 0x08000000) == 0x08000000) {
            size += CodedOutputStream.computeInt32Size(72, mode_);
        }
        if ((bitField1 & 0x10000000) == 0x10000000) {
            size += CodedOutputStream.computeInt32Size(73, level_);
        }
        {
            // ids_ must be an IntArrayList here, or the cast throws ClassCastException. The same
            // cast appears in writeTo() and in parsing.
            int dataSize = 0;
            // Worked example: ids_ = [1, -1] gives 1 + 10 = 11 data bytes, because the negative
            // value takes ten bytes, plus 2 * 2 = 4 tag bytes below, 15 in all.
            for (int i = 0; i < ids_.size(); i++) {
                dataSize += CodedOutputStream.computeInt32SizeNoTag(((IntArrayList) ids_).getInt(i));
            }

            size += dataSize;
            // ids_ is counted in its unpacked form. Each element pays its own tag, (74 << 3) | 0 =
            // 592, which is two varint bytes. This matches writeTo(), which writes one field-74
            // entry per element. If the writer changes form, this sum must change with it.
            size += 2 * ids_.size();
        }
        // Added after every declared field, in step with unknownFields.writeTo(output) at the end of
        // writeTo().
        size += unknownFields.getSerializedSize();
        // Caching happens only after every field and the unknown fields are summed. A call that
        // throws partway, for example on the ids_ cast, leaves the cache at -1.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * The setters are static and take the message to change as their first argument. The null
     * check comes first, so a rejected call leaves both the presence bit and the old value
     * untouched.
     */
    public static void setTitle(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 0x4 is the bit for field 3, tested by hasTitle(), getSerializedSize() and writeTo()
        // and set by parse case 26.
        message.bitField0 |= 0x00000004;
        message.title_ = value;
    }

    public static void setAuthor(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 0x8 is field 4 (author_). It is read by hasAuthor(), the size and write branches for
        // field 4, and parse case 34 = (4 << 3) | 2.
        message.bitField0 |= 0x00000008;
        message.author_ = value;
    }

    public static void setSummary(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 0x10 pairs with field 5 and parse case 42. Once set, it stays set even if value is
        // empty, so an empty summary_ is still written.
        message.bitField0 |= 0x00000010;
        message.summary_ = value;
    }

    public static void setDescription(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 0x20 is field 6, description_, matched by parse case 50 and hasDescription().
        message.bitField0 |= 0x00000020;
        message.description_ = value;
    }

    public static void setNote(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 0x40 is field 7, note_, matched by parse case 58. It is the last string field before
        // the int32 fields 10 and 11.
        message.bitField0 |= 0x00000040;
        message.note_ = value;
    }

    /**
     * 创建消息的构建器实例
     */
    public static GeneratedMessageLite.Builder newBuilder() {
        // Returns DEFAULT_INSTANCE.toBuilder(). Builder objects are made in dynamicMethod() case 4.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static void setUrl(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 0x200 is field 14, url_, parse case 114 = (14 << 3) | 2. Its tag still fits in one
        // byte.
        message.bitField0 |= 0x00000200;
        message.url_ = value;
    }

    public static void setPath(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 0x400 is field 15, path_, parse case 122. This is the highest field number here
        // whose tag is a single byte.
        message.bitField0 |= 0x00000400;
        message.path_ = value;
    }

    public static void setHost(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 0x800 is field 16, host_, parse case 130. Its tag is the first to take two bytes.
        message.bitField0 |= 0x00000800;
        message.host_ = value;
    }

    public static void setMimeType(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 0x1000 is field 20, mimeType_, parse case 162 = (20 << 3) | 2.
        message.bitField0 |= 0x00001000;
        message.mimeType_ = value;
    }

    public static void setEncoding(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 0x2000 is field 21, encoding_, parse case 170.
        message.bitField0 |= 0x00002000;
        message.encoding_ = value;
    }

    public static void setLanguage(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 0x4000 is field 22, language_, parse case 178.
        message.bitField0 |= 0x00004000;
        message.language_ = value;
    }

    public static void setRegion(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 0x10000 is field 25, region_, parse case 202. Bit 0x8000 between language_ and
        // region_ belongs to the int32 priorityLevel_.
        message.bitField0 |= 0x00010000;
        message.region_ = value;
    }

    public static void setCaption(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 0x08000000 is field 36, caption_, parse case 290 = (36 << 3) | 2.
        message.bitField0 |= 0x08000000;
        message.caption_ = value;
    }

    public static void setFooter(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 0x10000000 is field 38, footer_, parse case 306. It is the last string field tracked
        // in bitField0.
        message.bitField0 |= 0x10000000;
        message.footer_ = value;
    }

    public static void setAlias(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // alias_ is tracked in bitField1, not bitField0. Bit 0x2 is field 45, parse case 362.
        message.bitField1 |= 0x00000002;
        message.alias_ = value;
    }

    public static void setSource(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 0x8 in bitField1 is field 47, source_, parse case 378. The repeated tags_ field 48
        // that follows has no bit.
        message.bitField1 |= 0x00000008;
        message.source_ = value;
    }

    public static void setOwner(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 0x200 in bitField1 is field 54, owner_, parse case 434.
        message.bitField1 |= 0x00000200;
        message.owner_ = value;
    }

    public static void setBadge(ProtoMessage message, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 0x00800000 in bitField1 is field 68, badge_, parse case 546. It is the last string
        // setter in the class.
        message.bitField1 |= 0x00800000;
        message.badge_ = value;
    }

    /**
     * Emits each set field as tag plus value in ascending field-number order. The repeated lists
     * sit at their own numbers: tags_ (48) between source_ (47) and totalBytes_ (49), and ids_
     * (74) after level_ (73). The bytes written must total what getSerializedSize() returns for
     * the same state.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0 & 0x00000001) == 0x00000001) {
            output.writeInt64(1, startTime_);
        }
        if ((bitField0 & 0x00000002) == 0x00000002) {
            output.writeInt64(2, endTime_);
        }
        if ((bitField0 & 0x00000004) == 0x00000004) {
            output.writeString(3, title_);
        }
        if ((bitField0 & 0x00000008) == 0x00000008) {
            output.writeString(4, author_);
        }
        if ((bitField0 & 0x00000010) == 0x00000010) {
            output.writeString(5, summary_);
        }
        if ((bitField0 & 0x00000020) == 0x00000020) {
            output.writeString(6, description_);
        }
        if ((bitField0 & 0x00000040) == 0x00000040) {
            output.writeString(7, note_);
        }
        if ((bitField0 & 0x00000080) == 0x00000080) {
            output.writeInt32(10, count_);
        }
        if ((bitField0 & 0x00000100) == 0x00000100) {
            output.writeInt32(11, total_);
        }
        if ((bitField0 & 0x00000200) == 0x00000200) {
            output.writeString(14, url_);
        }
        if ((bitField0 & 0x00000400) == 0x00000400) {
            output.writeString(15, path_);
        }
        if ((bitField0 & 0x00000800) == 0x00000800) {
            output.writeString(16, host_);
        }
        if ((bitField0 & 0x00001000) == 0x00001000) {
            output.writeString(20, mimeType_);
        }
        if ((bitField0 & 0x00002000) == 0x00002000) {
            output.writeString(21, encoding_);
        }
        if ((bitField0 & 0x00004000) == 0x00004000) {
            output.writeString(22, language_);
        }
        if ((bitField0 & 0x00008000) == 0x00008000) {
            output.writeInt32(23, priorityLevel_);
        }
        if ((bitField0 & 0x00010000) == 0x00010000) {
            output.writeString(25, region_);
        }
        if ((bitField0 & 0x00020000) == 0x00020000) {
            output.writeInt32(26, retryCount_);
        }
        if ((bitField0 & 0x00040000) == 0x00040000) {
            output.writeInt32(27, maxAge_);
        }
        if ((bitField0 & 0x00080000) == 0x00080000) {
            output.writeInt64(28, duration_);
        }
        if ((bitField0 & 0x00100000) == 0x00100000) {
            output.writeInt32(29, offsetValue_);
        }
        if ((bitField0 & 0x00200000) == 0x00200000) {
            output.writeInt32(30, index_);
        }
        if ((bitField0 & 0x00400000) == 0x00400000) {
            output.writeInt32(31, sizeLimit_);
        }
        if ((bitField0 & 0x00800000) == 0x00800000) {
            output.writeInt32(32, size_);
        }
        if ((bitField0 & 0x01000000) == 0x01000000) {
            output.writeInt32(33, maxSize_);
        }
        if ((bitField0 & 0x02000000) == 0x02000000) {
            output.writeInt32(34, minSize_);
        }
        if ((bitField0 & 0x04000000) == 0x04000000) {
            output.writeInt32(35, flags_);
        }
        if ((bitField0 & 0x08000000) == 0x08000000) {
            output.writeString(36, caption_);
        }
        if ((bitField0 & 0x10000000) == 0x10000000) {
            output.writeString(38, footer_);
        }
        if ((bitField0 & 0x20000000) == 0x20000000) {
            output.writeInt32(41, status_);
        }
        if ((bitField0 & 0x40000000) == 0x40000000) {
            output.writeInt32(42, code_);
        }
        if ((bitField0 & 0x80000000) == 0x80000000) {
            output.writeInt64(43, sequence_);
        }
        if ((bitField1 & 0x00000001) == 0x00000001) {
            // Writes the one-byte bool after a two-byte tag for field 44. The size side never
            // reads enabled_, which holds because a bool always takes one byte.
            output.writeBool(44, enabled_);
        }
        if ((bitField1 & 0x00000002) == 0x00000002) {
            output.writeString(45, alias_);
        }
        if ((bitField1 & 0x00000004) == 0x00000004) {
            output.writeBool(46, flagged_);
        }
        if ((bitField1 & 0x00000008) == 0x00000008) {
            output.writeString(47, source_);
        }
        // Writes one field-48 entry per element, in list order. Duplicates are written as many
        // times as they appear, and an empty list writes nothing.
        for (int i = 0; i < tags_.size(); i++) {
            output.writeString(48, (String) tags_.get(i));
        }
        if ((bitField1 & 0x00000010) == 0x00000010) {
            output.writeInt64(49, totalBytes_);
        }
        if ((bitField1 & 0x00000020) == 0x00000020) {
            output.writeBool(50, hidden_);
        }
        if ((bitField1 & 0x00000040) == 0x00000040) {
            // Writes four little-endian bytes after the tag for field 51. This is the fixed width
            // that getSerializedSize() charges.
            output.writeFloat(51, ratio_);
        }
        if ((bitField1 & 0x00000080) == 0x00000080) {
            output.writeFloat(52, scale_);
        }
        if ((bitField1 & 0x00000100) == 0x00000100) {
            output.writeBool(53, verified_);
        }
        if ((bitField1 & 0x00000200) == 0x00000200) {
            output.writeString(54, owner_);
        }
        if ((bitField1 & 0x00000400) == 0x00000400) {
            output.writeInt64(55, createdAt_);
        }
        if ((bitField1 & 0x00000800) == 0x00000800) {
            output.writeInt64(56, updatedAt_);
        }
        if ((bitField1 & 0x00001000) == 0x00001000) {
            output.writeInt64(57, expiresAt_);
        }
        if ((bitField1 & 0x00002000) == 0x00002000) {
            output.writeInt32(58, width_);
        }
        if ((bitField1 & 0x00004000) == 0x00004000) {
            output.writeInt32(59, height_);
        }
        if ((bitField1 & 0x00008000) == 0x00008000) {
            output.writeInt32(60, depth_);
        }
        if ((bitField1 & 0x00010000) == 0x00010000) {
            output.writeInt32(61, offset_);
        }
        if ((bitField1 & 0x00020000) == 0x00020000) {
            output.writeInt32(62, limit_);
        }
        if ((bitField1 & 0x00040000) == 0x00040000) {
            output.writeInt32(63, retries_);
        }
        if ((bitField1 & 0x00080000) == 0x00080000) {
            output.writeInt32(64, priority_);
        }
        if ((bitField1 & 0x00100000) == 0x00100000) {
            output.writeInt32(65, weight_);
        }
        if ((bitField1 & 0x00200000) == 0x00200000) {
            output.writeInt32(66, score_);
        }
        if ((bitField1 & 0x00400000) == 0x00400000) {
            output.writeInt32(67, rank_);
        }
        if ((bitField1 & 0x00800000) == 0x00800000) {
            output.writeString(68, badge_);
        }
        if ((bitField1 & 0x01000000) == 0x01000000) {
            output.writeInt32(69, colorIndex_);
        }
        if ((bitField1 & 0x02000000) == 0x02000000) {
            output.writeInt32(70, sizeClass_);
        }
        if ((bitField1 & 0x04000000) == 0x04000000) {
            // Writes eight bytes under wire type 1, matching the readFixed64() in parse case 569.
            // Changing this to writeInt64 would break parsing of the output and the size sum.
            output.writeFixed64(71, seed_);
        }
        if ((bitField1 & 0x08000000) == 0x08000000) {
            output.writeInt32(72, mode_);
        }
        if ((bitField1 & 0x10000000) == 0x10000000) {
            output.writeInt32(73, level_);
        }
        // One tag and one varint per element. A packed run read in parse case 594 comes back out
        // in this unpacked form.
        for (int i = 0; i < ids_.size(); i++) {
            output.writeInt32(74, ((IntArrayList) ids_).getInt(i));
        }
        // Written after every declared field, matching where getSerializedSize() adds
        // unknownFields.getSerializedSize().
        unknownFields.writeTo(output);
    }

    /**
     * Handles every runtime request on the value that MethodSwitchMap maps it to. Cases 1, 2, 4, 5
     * and 8 return their own result. Case 3 returns null, and cases 6 and 7 fall through to
     * DEFAULT_INSTANCE at the end. Any other value throws.
     */
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // 按运行时请求的操作类型分派
        switch (MethodSwitchMap.CASES[method.ordinal()]) {
            // Case labels are the values MethodSwitchMap.CASES holds for each ordinal, not
            // the ordinals themselves.
            case 1:
                // A fresh, mutable instance with both bit fields at zero, empty strings and the
                // initial list values.
                return new ProtoMessage();
            case 2:
                // The shared frozen instance, not a copy.
                return DEFAULT_INSTANCE;
            // Calls makeImmutable() on both repeated lists. Scalar fields and presence bits are
            // left untouched.
            case 3: {
                tags_.makeImmutable();
                ids_.makeImmutable();
                return null;
            }
            case 4:
                // Each call makes a new Builder seeded from DEFAULT_INSTANCE.
                return new Builder((byte) 0);
            case 5: {
                // arg0 must be a Visitor and arg1 another ProtoMessage, or the casts throw
                // ClassCastException.
                Visitor visitor = (Visitor) arg0;
                ProtoMessage other = (ProtoMessage) arg1;
                // Each scalar passes this message's has-flag and value, then the other message's,
                // and stores what the visitor returns. The flags come from the bits as they stand
                // before the OR at the end of this case, so every field is visited with its own
                // unmerged presence.
                startTime_ = visitor.visitLong(hasStartTime(), startTime_,
                        other.hasStartTime(), other.startTime_);
                endTime_ = visitor.visitLong(hasEndTime(), endTime_,
                        other.hasEndTime(), other.endTime_);
                title_ = visitor.visitString(hasTitle(), title_,
                        other.hasTitle(), other.title_);
                author_ = visitor.visitString(hasAuthor(), author_,
                        other.hasAuthor(), other.author_);
                summary_ = visitor.visitString(hasSummary(), summary_,
                        other.hasSummary(), other.summary_);
                description_ = visitor.visitString(hasDescription(), description_,
                        other.hasDescription(), other.description_);
                note_ = visitor.visitString(hasNote(), note_,
                        other.hasNote(), other.note_);
                count_ = visitor.visitInt(hasCountField(), count_,
                        other.hasCountField(), other.count_);
                total_ = visitor.visitInt(hasTotal(), total_,
                        other.hasTotal(), other.total_);
                url_ = visitor.visitString(hasUrl(), url_,
                        other.hasUrl(), other.url_);
                path_ = visitor.visitString(hasPath(), path_,
                        other.hasPath(), other.path_);
                host_ = visitor.visitString(hasHost(), host_,
                        other.hasHost(), other.host_);
                mimeType_ = visitor.visitString(hasMimeType(), mimeType_,
                        other.hasMimeType(), other.mimeType_);
                encoding_ = visitor.visitString(hasEncoding(), encoding_,
                        other.hasEncoding(), other.encoding_);
                language_ = visitor.visitString(hasLanguage(), language_,
                        other.hasLanguage(), other.language_);
                priorityLevel_ = visitor.visitInt(hasPriorityLevel(), priorityLevel_,
                        other.hasPriorityLevel(), other.priorityLevel_);
                region_ = visitor.visitString(hasRegion(), region_,
                        other.hasRegion(), other.region_);
                retryCount_ = visitor.visitInt(hasRetryCount(), retryCount_,
                        other.hasRetryCount(), other.retryCount_);
                maxAge_ = visitor.visitInt(hasMaxAge(), maxAge_,
                        other.hasMaxAge(), other.maxAge_);
                duration_ = visitor.visitLong(hasDuration(), duration_,
                        other.hasDuration(), other.duration_);
                offsetValue_ = visitor.visitInt(hasOffsetValue(), offsetValue_,
                        other.hasOffsetValue(), other.offsetValue_);
                index_ = visitor.visitInt(hasIndex(), index_,
                        other.hasIndex(), other.index_);
                sizeLimit_ = visitor.visitInt(hasSizeLimit(), sizeLimit_,
                        other.hasSizeLimit(), other.sizeLimit_);
                size_ = visitor.visitInt(hasSize(), size_,
                        other.hasSize(), other.size_);
                maxSize_ = visitor.visitInt(hasMaxSize(), maxSize_,
                        other.hasMaxSize(), other.maxSize_);
                minSize_ = visitor.visitInt(hasMinSize(), minSize_,
                        other.hasMinSize(), other.minSize_);
                flags_ = visitor.visitInt(hasFlags(), flags_,
                        other.hasFlags(), other.flags_);
                caption_ = visitor.visitString(hasCaption(), caption_,
                        other.hasCaption(), other.caption_);
                footer_ = visitor.visitString(hasFooter(), footer_,
                        other.hasFooter(), other.footer_);
                status_ = visitor.visitInt(hasStatus(), status_,
                        other.hasStatus(), other.status_);
                code_ = visitor.visitInt(hasCode(), code_,
                        other.hasCode(), other.code_);
                sequence_ = visitor.visitLong(hasSequence(), sequence_,
                        other.hasSequence(), other.sequence_);
                enabled_ = visitor.visitBoolean(hasEnabled(), enabled_,
                        other.hasEnabled(), other.enabled_);
                alias_ = visitor.visitString(hasAlias(), alias_,
                        other.hasAlias(), other.alias_);
                flagged_ = visitor.visitBoolean(hasFlagged(), flagged_,
                        other.hasFlagged(), other.flagged_);
                source_ = visitor.visitString(hasSource(), source_,
                        other.hasSource(), other.source_);
                // The repeated lists go through visitList() and visitIntList() with no presence
                // flags.
                tags_ = visitor.visitList(tags_, other.tags_);
                totalBytes_ = visitor.visitLong(hasTotalBytes(), totalBytes_,
                        other.hasTotalBytes(), other.totalBytes_);
                hidden_ = visitor.visitBoolean(hasHidden(), hidden_,
                        other.hasHidden(), other.hidden_);
                ratio_ = visitor.visitFloat(hasRatio(), ratio_,
                        other.hasRatio(), other.ratio_);
                scale_ = visitor.visitFloat(hasScale(), scale_,
                        other.hasScale(), other.scale_);
                verified_ = visitor.visitBoolean(hasVerified(), verified_,
                        other.hasVerified(), other.verified_);
                owner_ = visitor.visitString(hasOwner(), owner_,
                        other.hasOwner(), other.owner_);
                createdAt_ = visitor.visitLong(hasCreatedAt(), createdAt_,
                        other.hasCreatedAt(), other.createdAt_);
                updatedAt_ = visitor.visitLong(hasUpdatedAt(), updatedAt_,
                        other.hasUpdatedAt(), other.updatedAt_);
                expiresAt_ = visitor.visitLong(hasExpiresAt(), expiresAt_,
                        other.hasExpiresAt(), other.expiresAt_);
                width_ = visitor.visitInt(hasWidth(), width_,
                        other.hasWidth(), other.width_);
                height_ = visitor.visitInt(hasHeight(), height_,
                        other.hasHeight(), other.height_);
                depth_ = visitor.visitInt(hasDepth(), depth_,
                        other.hasDepth(), other.depth_);
                offset_ = visitor.visitInt(hasOffset(), offset_,
                        other.hasOffset(), other.offset_);
                limit_ = visitor.visitInt(hasLimit(), limit_,
                        other.hasLimit(), other.limit_);
                retries_ = visitor.visitInt(hasRetries(), retries_,
                        other.hasRetries(), other.retries_);
                priority_ = visitor.visitInt(hasPriority(), priority_,
                        other.hasPriority(), other.priority_);
                weight_ = visitor.visitInt(hasWeight(), weight_,
                        other.hasWeight(), other.weight_);
                score_ = visitor.visitInt(hasScore(), score_,
                        other.hasScore(), other.score_);
                rank_ = visitor.visitInt(hasRank(), rank_,
                        other.hasRank(), other.rank_);
                badge_ = visitor.visitString(hasBadge(), badge_,
                        other.hasBadge(), other.badge_);
                colorIndex_ = visitor.visitInt(hasColorIndex(), colorIndex_,
                        other.hasColorIndex(), other.colorIndex_);
                sizeClass_ = visitor.visitInt(hasSizeClass(), sizeClass_,
                        other.hasSizeClass(), other.sizeClass_);
                seed_ = visitor.visitLong(hasSeed(), seed_,
                        other.hasSeed(), other.seed_);
                mode_ = visitor.visitInt(hasMode(), mode_,
                        other.hasMode(), other.mode_);
                level_ = visitor.visitInt(hasLevel(), level_,
                        other.hasLevel(), other.level_);
                // ids_ is replaced by whatever visitIntList returns. Any later append in parsing
                // goes through the isModifiable() check on that returned list.
                ids_ = visitor.visitIntList(ids_, other.ids_);
                // Presence bits from other are ORed in only for the MergeFromVisitor.INSTANCE
                // visitor. With any other visitor, the values above may still be replaced while
                // both bit fields keep this message's bits.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    // An OR only adds bits, so a field present in either message stays present
                    // after the merge, and no bit is ever cleared here.
                    bitField0 |= other.bitField0;
                    bitField1 |= other.bitField1;
                }
                // Returns this message, which the visitor may have changed in place, not a new
                // instance.
                return this;
            }
            case 6: {
                // Fields are read into this message itself. Values already present are overwritten
                // by later tags, and list elements are appended, so parsing into a non-empty
                // message merges.
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                try {
                    while (!done) {
                        // CodedInputStream.readTag() returns 0 at the end of input, which the case
                        // 0 branch turns into the end of the loop.
                        int tag = input.readTag();

                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Unknown tags go to parseUnknownField(), and a false result also
                            // ends the loop. The default label sits above the numbered cases, but
                            // Java still picks a matching case first. Every branch ends in break,
                            // so its position does not matter.
                            default: {
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {
                                // Numeric cases set the bit before reading. If input.readInt64()
                                // throws, bit 0x1 is already set while startTime_ keeps its
                                // previous value.
                                bitField0 |= 0x00000001;
                                startTime_ = input.readInt64();
                                break;
                            }
                            case 16: {
                                bitField0 |= 0x00000002;
                                endTime_ = input.readInt64();
                                break;
                            }
                            // String cases read into a local before setting the bit. If
                            // readString() throws, both the bit and title_ stay as they were. This
                            // differs from the numeric cases.
                            case 26: {
                                String s = input.readString();
                                bitField0 |= 0x00000004;
                                title_ = s;
                                break;
                            }
                            case 34: {
                                String s = input.readString();
                                bitField0 |= 0x00000008;
                                author_ = s;
                                break;
                            }
                            case 42: {
                                String s = input.readString();
                                bitField0 |= 0x00000010;
                                summary_ = s;
                                break;
                            }
                            case 50: {
                                String s = input.readString();
                                bitField0 |= 0x00000020;
                                description_ = s;
                                break;
                            }
                            case 58: {
                                String s = input.readString();
                                bitField0 |= 0x00000040;
                                note_ = s;
                                break;
                            }
                            // Tag 80 = (10 << 3) | 0, field 10 as a varint. Tags 88 for total_ and
                            // the other int32 and int64 cases follow the same pattern.
                            case 80: {
                                bitField0 |= 0x00000080;
                                count_ = input.readInt32();
                                break;
                            }
                            case 88: {
                                bitField0 |= 0x00000100;
                                total_ = input.readInt32();
                                break;
                            }
                            case 114: {
                                String s = input.readString();
                                bitField0 |= 0x00000200;
                                url_ = s;
                                break;
                            }
                            case 122: {
                                String s = input.readString();
                                bitField0 |= 0x00000400;
                                path_ = s;
                                break;
                            }
                            // Tag 130 = (16 << 3) | 2. Every case label from here on is at least
                            // 128 and arrives as a two-byte tag.
                            case 130: {
                                String s = input.readString();
                                bitField0 |= 0x00000800;
                                host_ = s;
                                break;
                            }
                            case 162: {
                                String s = input.readString();
                                bitField0 |= 0x00001000;
                                mimeType_ = s;
                                break;
                            }
                            case 170: {
                                String s = input.readString();
                                bitField0 |= 0x00002000;
                                encoding_ = s;
                                break;
                            }
                            case 178: {
                                String s = input.readString();
                                bitField0 |= 0x00004000;
                                language_ = s;
                                break;
                            }
                            case 184: {
                                bitField0 |= 0x00008000;
                                priorityLevel_ = input.readInt32();
                                break;
                            }
                            case 202: {
                                String s = input.readString();
                                bitField0 |= 0x00010000;
                                region_ = s;
                                break;
                            }
                            case 208: {
                                bitField0 |= 0x00020000;
                                retryCount_ = input.readInt32();
                                break;
                            }
                            case 216: {
                                bitField0 |= 0x00040000;
                                maxAge_ = input.readInt32();
                                break;
                            }
                            case 224: {
                                bitField0 |= 0x00080000;
                                duration_ = input.readInt64();
                                break;
                            }
                            case 232: {
                                bitField0 |= 0x00100000;
                                offsetValue_ = input.readInt32();
                                break;
                            }
                            case 240: {
                                bitField0 |= 0x00200000;
                                index_ = input.readInt32();
                                break;
                            }
                            case 248: {
                                bitField0 |= 0x00400000;
                                sizeLimit_ = input.readInt32();
                                break;
                            }
                            case 256: {
                                bitField0 |= 0x00800000;
                                size_ = input.readInt32();
                                break;
                            }
                            case 264: {
                                bitField0 |= 0x01000000;
                                maxSize_ = input.readInt32();
                                break;
                            }
                            case 272: {
                                bitField0 |= 0x02000000;
                                minSize_ = input.readInt32();
                                break;
                            }
                            case 280: {
                                bitField0 |= 0x04000000;
                                flags_ = input.readInt32();
                                break;
                            }
                            case 290: {
                                String s = input.readString();
                                bitField0 |= 0x08000000;
                                caption_ = s;
                                break;
                            }
                            case 306: {
                                String s = input.readString();
                                bitField0 |= 0x10000000;
                                footer_ = s;
                                break;
                            }
                            case 328: {
                                bitField0 |= 0x20000000;
                                status_ = input.readInt32();
                                break;
                            }
                            case 336: {
                                bitField0 |= 0x40000000;
                                code_ = input.readInt32();
                                break;
                            }
                            case 344: {
                                bitField0 |= 0x80000000;
                                sequence_ = input.readInt64();
                                break;
                            }
                            // Tag 352 = (44 << 3) | 0. Bools travel as varints, and readBool()
                            // turns any non-zero varint into true.
                            case 352: {
                                bitField1 |= 0x00000001;
                                enabled_ = input.readBool();
                                break;
                            }
                            case 362: {
                                String s = input.readString();
                                bitField1 |= 0x00000002;
                                alias_ = s;
                                break;
                            }
                            case 368: {
                                bitField1 |= 0x00000004;
                                flagged_ = input.readBool();
                                break;
                            }
                            case 378: {
                                String s = input.readString();
                                bitField1 |= 0x00000008;
                                source_ = s;
                                break;
                            }
                            case 386: {
                                String s = input.readString();
                                // tags_ is replaced by mutableCopy(tags_) only when
                                // isModifiable() returns false. This check runs before the add, so
                                // the element goes into the list tags_ holds afterwards.
                                if (!tags_.isModifiable()) {
                                    tags_ = GeneratedMessageLite.mutableCopy(tags_);
                                }
                                tags_.add(s);
                                break;
                            }
                            // Tag 392 = (49 << 3) | 0, totalBytes_ as an int64 varint. It follows
                            // the tags_ case (386) in field order.
                            case 392: {
                                bitField1 |= 0x00000010;
                                totalBytes_ = input.readInt64();
                                break;
                            }
                            case 400: {
                                bitField1 |= 0x00000020;
                                hidden_ = input.readBool();
                                break;
                            }
                            // Tag 413 = (51 << 3) | 5, wire type 5 for four fixed bytes. The float
                            // tag for scale_, 421, is built the same way from field 52.
                            case 413: {
                                bitField1 |= 0x00000040;
                                ratio_ = input.readFloat();
                                break;
                            }
                            case 421: {
                                bitField1 |= 0x00000080;
                                scale_ = input.readFloat();
                                break;
                            }
                            case 424: {
                                bitField1 |= 0x00000100;
                                verified_ = input.readBool();
                                break;
                            }
                            case 434: {
                                String s = input.readString();
                                bitField1 |= 0x00000200;
                                owner_ = s;
                                break;
                            }
                            case 440: {
                                bitField1 |= 0x00000400;
                                createdAt_ = input.readInt64();
                                break;
                            }
                            case 448: {
                                bitField1 |= 0x00000800;
                                updatedAt_ = input.readInt64();
                                break;
                            }
                            case 456: {
                                bitField1 |= 0x00001000;
                                expiresAt_ = input.readInt64();
                                break;
                            }
                            case 464: {
                                bitField1 |= 0x00002000;
                                width_ = input.readInt32();
                                break;
                            }
                            case 472: {
                                bitField1 |= 0x00004000;
                                height_ = input.readInt32();
                                break;
                            }
                            case 480: {
                                bitField1 |= 0x00008000;
                                depth_ = input.readInt32();
                                break;
                            }
                            case 488: {
                                bitField1 |= 0x00010000;
                                offset_ = input.readInt32();
                                break;
                            }
                            case 496: {
                                bitField1 |= 0x00020000;
                                limit_ = input.readInt32();
                                break;
                            }
                            case 504: {
                                bitField1 |= 0x00040000;
                                retries_ = input.readInt32();
                                break;
                            }
                            case 512: {
                                bitField1 |= 0x00080000;
                                priority_ = input.readInt32();
                                break;
                            }
                            case 520: {
                                bitField1 |= 0x00100000;
                                weight_ = input.readInt32();
                                break;
                            }
                            case 528: {
                                bitField1 |= 0x00200000;
                                score_ = input.readInt32();
                                break;
                            }
                            case 536: {
                                bitField1 |= 0x00400000;
                                rank_ = input.readInt32();
                                break;
                            }
                            case 546: {
                                String s = input.readString();
                                bitField1 |= 0x00800000;
                                badge_ = s;
                                break;
                            }
                            case 552: {
                                bitField1 |= 0x01000000;
                                colorIndex_ = input.readInt32();
                                break;
                            }
                            case 560: {
                                bitField1 |= 0x02000000;
                                sizeClass_ = input.readInt32();
                                break;
                            }
                            // Tag 569 = (71 << 3) | 1, the eight-byte form that writeTo() writes
                            // with writeFixed64().
                            case 569: {
                                bitField1 |= 0x04000000;
                                seed_ = input.readFixed64();
                                break;
                            }
                            case 576: {
                                bitField1 |= 0x08000000;
                                mode_ = input.readInt32();
                                break;
                            }
                            case 584: {
                                bitField1 |= 0x10000000;
                                level_ = input.readInt32();
                                break;
                            }
                            // Field 74 is accepted unpacked, one value per tag 592 = (74 << 3) |
                            // 0, or packed under tag 594 = (74 << 3) | 2. Both forms append to
                            // ids_, but writeTo() always writes the unpacked form.
                            case 592: {
                                // The list is copied only when it cannot take an add, so repeated
                                // 592 tags after the first append into the same copied list.
                                if (!ids_.isModifiable()) {
                                    ids_ = GeneratedMessageLite.mutableCopy(ids_);
                                }
                                ((IntArrayList) ids_).addInt(input.readInt32());
                                break;
                            }
                            case 594: {
                                // 打包编码的 ids 字段
                                int length = input.readRawVarint32();
                                // The length prefix goes to pushLimit(), and its result is handed
                                // back to popLimit() after the loop. In between, values are read
                                // only while getBytesUntilLimit() is above 0.
                                int limit = input.pushLimit(length);
                                // With a zero-length packed run, getBytesUntilLimit() is 0, so the
                                // copy is skipped and ids_ stays as it was.
                                if (!ids_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    ids_ = GeneratedMessageLite.mutableCopy(ids_);
                                }
                                // Reads varints until the pushed limit is used up. A value running
                                // past the limit ends in an exception rather than reading bytes of
                                // the next field.
                                while (input.getBytesUntilLimit() > 0) {
                                    ((IntArrayList) ids_).addInt(input.readInt32());
                                }
                                // Restores the enclosing limit returned by pushLimit(). Skipping
                                // this would leave the stream bounded to the packed run, and later
                                // fields could not be read.
                                input.popLimit(limit);
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Before rethrowing, setUnfinishedMessage(this) is called on the parse error
                    // with this partly filled message. The error is wrapped unchecked because
                    // dynamicMethod() declares no checked exceptions.
                    e.setUnfinishedMessage(this);
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    // An IOException is first turned into an InvalidProtocolBufferException with
                    // the same message text. Both failure paths therefore give the caller a
                    // RuntimeException whose cause is an InvalidProtocolBufferException.
                    InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                    wrapped.setUnfinishedMessage(this);
                    throw new RuntimeException(wrapped);
                }
                // After a normal parse, control leaves the switch and the method returns
                // DEFAULT_INSTANCE. The parsed data lives in this message, not in the return
                // value.
                break;
            }
            case 7:
                // No work. This also falls through to return DEFAULT_INSTANCE.
                break;
            case 8: {
                // The outer check skips the lock once PARSER exists. The inner check under the
                // ProtoMessage.class lock stops two threads that both saw null from each creating
                // a parser.
                if (PARSER == null) {
                    synchronized (ProtoMessage.class) {
                        if (PARSER == null) {
                            // The parser is built around DEFAULT_INSTANCE, so it only exists after
                            // the static initializer has frozen that instance.
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                // Any CASES value outside 1 to 8 ends here with UnsupportedOperationException.
                // This also covers a value of 0 for ordinals that MethodSwitchMap leaves unmapped.
                throw new UnsupportedOperationException();
        }
        // Reached only by cases 6 and 7. Every other case returns or throws inside the switch.
        return DEFAULT_INSTANCE;
    }

    /**
     * Each has-method tests one mask, which is the same constant used by that field's size branch,
     * write branch, parse case and, for strings, its setter. A bit can be set while the value
     * equals its default, for example a parsed startTime_ of 0, and the has-method still returns
     * true.
     */
    public final boolean hasStartTime() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public final boolean hasEndTime() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    public final boolean hasTitle() {
        return ((bitField0 & 0x00000004) == 0x00000004);
    }

    public final boolean hasAuthor() {
        return ((bitField0 & 0x00000008) == 0x00000008);
    }

    public final boolean hasSummary() {
        return ((bitField0 & 0x00000010) == 0x00000010);
    }

    public final boolean hasDescription() {
        return ((bitField0 & 0x00000020) == 0x00000020);
    }

    public final boolean hasNote() {
        return ((bitField0 & 0x00000040) == 0x00000040);
    }

    /**
     * The presence test for count_ (field 10, mask 0x80). The name differs from the field, so look
     * it up by mask rather than by name.
     */
    public final boolean hasCountField() {
        return ((bitField0 & 0x00000080) == 0x00000080);
    }

    public final boolean hasTotal() {
        return ((bitField0 & 0x00000100) == 0x00000100);
    }

    public final boolean hasUrl() {
        return ((bitField0 & 0x00000200) == 0x00000200);
    }

    public final boolean hasPath() {
        return ((bitField0 & 0x00000400) == 0x00000400);
    }

    public final boolean hasHost() {
        return ((bitField0 & 0x00000800) == 0x00000800);
    }

    public final boolean hasMimeType() {
        return ((bitField0 & 0x00001000) == 0x00001000);
    }

    public final boolean hasEncoding() {
        return ((bitField0 & 0x00002000) == 0x00002000);
    }

    public final boolean hasLanguage() {
        return ((bitField0 & 0x00004000) == 0x00004000);
    }

    public final boolean hasPriorityLevel() {
        return ((bitField0 & 0x00008000) == 0x00008000);
    }

    public final boolean hasRegion() {
        return ((bitField0 & 0x00010000) == 0x00010000);
    }

    public final boolean hasRetryCount() {
        return ((bitField0 & 0x00020000) == 0x00020000);
    }

    public final boolean hasMaxAge() {
        return ((bitField0 & 0x00040000) == 0x00040000);
    }

    public final boolean hasDuration() {
        return ((bitField0 & 0x00080000) == 0x00080000);
    }

    public final boolean hasOffsetValue() {
        return ((bitField0 & 0x00100000) == 0x00100000);
    }

    public final boolean hasIndex() {
        return ((bitField0 & 0x00200000) == 0x00200000);
    }

    public final boolean hasSizeLimit() {
        return ((bitField0 & 0x00400000) == 0x00400000);
    }

    public final boolean hasSize() {
        return ((bitField0 & 0x00800000) == 0x00800000);
    }

    public final boolean hasMaxSize() {
        return ((bitField0 & 0x01000000) == 0x01000000);
    }

    public final boolean hasMinSize() {
        return ((bitField0 & 0x02000000) == 0x02000000);
    }

    public final boolean hasFlags() {
        return ((bitField0 & 0x04000000) == 0x04000000);
    }

    public final boolean hasCaption() {
        return ((bitField0 & 0x08000000) == 0x08000000);
    }

    public final boolean hasFooter() {
        return ((bitField0 & 0x10000000) == 0x10000000);
    }

    public final boolean hasStatus() {
        return ((bitField0 & 0x20000000) == 0x20000000);
    }

    public final boolean hasCode() {
        return ((bitField0 & 0x40000000) == 0x40000000);
    }

    /**
     * Masks the sign bit of bitField0. The equality holds exactly when bitField0 is negative,
     * because 0x80000000 is Integer.MIN_VALUE as an int.
     */
    public final boolean hasSequence() {
        return ((bitField0 & 0x80000000) == 0x80000000);
    }

    /**
     * The first has-method that reads bitField1, for enabled_ at bit 0x1. The methods below
     * continue upward one bit per field.
     */
    public final boolean hasEnabled() {
        return ((bitField1 & 0x00000001) == 0x00000001);
    }

    public final boolean hasAlias() {
        return ((bitField1 & 0x00000002) == 0x00000002);
    }

    public final boolean hasFlagged() {
        return ((bitField1 & 0x00000004) == 0x00000004);
    }

    public final boolean hasSource() {
        return ((bitField1 & 0x00000008) == 0x00000008);
    }

    public final boolean hasTotalBytes() {
        return ((bitField1 & 0x00000010) == 0x00000010);
    }

    public final boolean hasHidden() {
        return ((bitField1 & 0x00000020) == 0x00000020);
    }

    public final boolean hasRatio() {
        return ((bitField1 & 0x00000040) == 0x00000040);
    }

    public final boolean hasScale() {
        return ((bitField1 & 0x00000080) == 0x00000080);
    }

    public final boolean hasVerified() {
        return ((bitField1 & 0x00000100) == 0x00000100);
    }

    public final boolean hasOwner() {
        return ((bitField1 & 0x00000200) == 0x00000200);
    }

    public final boolean hasCreatedAt() {
        return ((bitField1 & 0x00000400) == 0x00000400);
    }

    public final boolean hasUpdatedAt() {
        return ((bitField1 & 0x00000800) == 0x00000800);
    }

    public final boolean hasExpiresAt() {
        return ((bitField1 & 0x00001000) == 0x00001000);
    }

    public final boolean hasWidth() {
        return ((bitField1 & 0x00002000) == 0x00002000);
    }

    public final boolean hasHeight() {
        return ((bitField1 & 0x00004000) == 0x00004000);
    }

    public final boolean hasDepth() {
        return ((bitField1 & 0x00008000) == 0x00008000);
    }

    public final boolean hasOffset() {
        return ((bitField1 & 0x00010000) == 0x00010000);
    }

    public final boolean hasLimit() {
        return ((bitField1 & 0x00020000) == 0x00020000);
    }

    public final boolean hasRetries() {
        return ((bitField1 & 0x00040000) == 0x00040000);
    }

    public final boolean hasPriority() {
        return ((bitField1 & 0x00080000) == 0x00080000);
    }

    public final boolean hasWeight() {
        return ((bitField1 & 0x00100000) == 0x00100000);
    }

    public final boolean hasScore() {
        return ((bitField1 & 0x00200000) == 0x00200000);
    }

    public final boolean hasRank() {
        return ((bitField1 & 0x00400000) == 0x00400000);
    }

    public final boolean hasBadge() {
        return ((bitField1 & 0x00800000) == 0x00800000);
    }

    public final boolean hasColorIndex() {
        return ((bitField1 & 0x01000000) == 0x01000000);
    }

    public final boolean hasSizeClass() {
        return ((bitField1 & 0x02000000) == 0x02000000);
    }

    public final boolean hasSeed() {
        return ((bitField1 & 0x04000000) == 0x04000000);
    }

    public final boolean hasMode() {
        return ((bitField1 & 0x08000000) == 0x08000000);
    }

    /**
     * Tests bit 0x10000000, the highest bit used in bitField1. No has-method reads the three bits
     * above it.
     */
    public final boolean hasLevel() {
        return ((bitField1 & 0x10000000) == 0x10000000);
    }
}
